/*
 * Binds an order-detail screen whose root is a ClaimOrderOverlayLayout. bind fetches each child by
 * resource ID in field order, null-checks it, and stops at the first absent one with a
 * NullPointerException naming that ID. The root is stored twice, as rootView and as overlayLayout.
 * The partial_loading_progress child is not kept as a view but wrapped in a nested
 * PartialLoadingBinding built during the same pass. rootLayout here is a separate
 * CoordinatorLayout found by ID, not the root as in the delivery-photo binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.component.order.detail.ClaimOrderOverlayLayout;

import net.fenvinex.android.component.widget.view.TimeDiffWarningIndicator;
import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to ClaimOrderOverlayLayout, and the object getRoot returns.
   */
  @NonNull
  private final ClaimOrderOverlayLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FlexboxLayout bottomLayout;

  @NonNull
  public final ScalableButton claimButton;

  /**
   * Not found by ID. bind fills it with the root view itself, so it is the same object as
   * getRoot() and rootView.
   */
  @NonNull
  public final ClaimOrderOverlayLayout overlayLayout;

  /**
   * A NestedScrollView; the scrollContent field below is looked up separately, and the binding
   * does not record which view contains which.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ScalableButton deliverButton;

  @NonNull
  public final ScalableTextView deliveredPhotoRequiredText;

  @NonNull
  public final ScalableTextView deliveredPhotoText;

  @NonNull
  public final ScalableTextView directDeliveryOrderText;

  @NonNull
  public final ScalableTextView directDeliveryPickedUpOrderText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatImageView mapButton;

  @NonNull
  public final LinearLayout noteIndicator;

  @NonNull
  public final ScalableTextView noteIndicatorText;

  @NonNull
  public final LinearLayout optionButtonLayout;

  /**
   * A nested binding for the view found under partial_loading_progress. It is built by
   * PartialLoadingBinding.bind rather than by a cast.
   */
  @NonNull
  public final PartialLoadingBinding partialLoadingProgress; // was ProgressBinding

  @NonNull
  public final ScalableButton paymentButton;

  @NonNull
  public final ScalableButton paymentHistoryButton;

  @NonNull
  public final ScalableButton pickUpButton;

  @NonNull
  public final ScalableTextView remainBillingAmountText;

  @NonNull
  public final ScalableTextView returnOrderText;

  @NonNull
  public final ScalableTextView returnedOrderText;

  /**
   * Unlike rootView, this is filled by an ID lookup, so it is whichever CoordinatorLayout carries
   * R.id.rootLayout under the root. A layout without that ID makes bind fail even though the root
   * exists.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final TimeDiffWarningIndicator timeDiffWarningIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarAssignedBySystemIndicator;

  @NonNull
  public final ScalableTextView toolbarDirectDelivery;

  @NonNull
  public final TextView toolbarOrderNumberText;

  @NonNull
  public final TextView toolbarTitleText;

  /**
   * Private, so instances come only from bind. It assigns each argument to the field of the same
   * name with no checks, including the already-built nested binding, and relies on bind to have
   * excluded nulls.
   */
  private OrderDetailBinding(@NonNull ClaimOrderOverlayLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FlexboxLayout bottomLayout,
      @NonNull ScalableButton claimButton, @NonNull ClaimOrderOverlayLayout overlayLayout,
      @NonNull NestedScrollView content, @NonNull ScalableButton deliverButton,
      @NonNull ScalableTextView deliveredPhotoRequiredText,
      @NonNull ScalableTextView deliveredPhotoText,
      @NonNull ScalableTextView directDeliveryOrderText,
      @NonNull ScalableTextView directDeliveryPickedUpOrderText, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull LinearLayout header,
      @NonNull AppCompatImageView mapButton, @NonNull LinearLayout noteIndicator,
      @NonNull ScalableTextView noteIndicatorText, @NonNull LinearLayout optionButtonLayout,
      @NonNull PartialLoadingBinding partialLoadingProgress, @NonNull ScalableButton paymentButton,
      @NonNull ScalableButton paymentHistoryButton, @NonNull ScalableButton pickUpButton,
      @NonNull ScalableTextView remainBillingAmountText, @NonNull ScalableTextView returnOrderText,
      @NonNull ScalableTextView returnedOrderText, @NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout scrollContent,
      @NonNull TimeDiffWarningIndicator timeDiffWarningIndicator, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarAssignedBySystemIndicator,
      @NonNull ScalableTextView toolbarDirectDelivery, @NonNull TextView toolbarOrderNumberText,
      @NonNull TextView toolbarTitleText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomLayout = bottomLayout;
    this.claimButton = claimButton;
    this.overlayLayout = overlayLayout;
    this.content = content;
    this.deliverButton = deliverButton;
    this.deliveredPhotoRequiredText = deliveredPhotoRequiredText;
    this.deliveredPhotoText = deliveredPhotoText;
    this.directDeliveryOrderText = directDeliveryOrderText;
    this.directDeliveryPickedUpOrderText = directDeliveryPickedUpOrderText;
    this.errorText = errorText;
    this.errorView = errorView;
    this.header = header;
    this.mapButton = mapButton;
    this.noteIndicator = noteIndicator;
    this.noteIndicatorText = noteIndicatorText;
    this.optionButtonLayout = optionButtonLayout;
    this.partialLoadingProgress = partialLoadingProgress;
    this.paymentButton = paymentButton;
    this.paymentHistoryButton = paymentHistoryButton;
    this.pickUpButton = pickUpButton;
    this.remainBillingAmountText = remainBillingAmountText;
    this.returnOrderText = returnOrderText;
    this.returnedOrderText = returnedOrderText;
    this.rootLayout = rootLayout;
    this.scrollContent = scrollContent;
    this.timeDiffWarningIndicator = timeDiffWarningIndicator;
    this.toolbar = toolbar;
    this.toolbarAssignedBySystemIndicator = toolbarAssignedBySystemIndicator;
    this.toolbarDirectDelivery = toolbarDirectDelivery;
    this.toolbarOrderNumberText = toolbarOrderNumberText;
    this.toolbarTitleText = toolbarTitleText;
  }

  /**
   * Narrows ViewBinding's return type, so callers get the ClaimOrderOverlayLayout and its own
   * methods without casting.
   */
  @Override
  @NonNull
  public ClaimOrderOverlayLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated root of this screen's layout. Every lookup writes id before searching, so
   * when one returns null the break leaves id pointing at it, and the code after the block names
   * it. A view found under an ID but of another class makes its cast throw ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public static OrderDetailBinding bind(@NonNull View view) {
    int id;
    // A null check breaking out of this block is the only route to the throw; the success path
    // returns from inside it.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) view.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      FlexboxLayout bottomLayout = (FlexboxLayout) view.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.claimButton;
      ScalableButton claimButton = (ScalableButton) view.findViewById(id);
      if (claimButton == null) {
        break missingId;
      }

      // The root is cast here without writing id. A root that is not a ClaimOrderOverlayLayout
      // throws ClassCastException, and only after appbar, bottomLayout and claimButton have been
      // found.
      ClaimOrderOverlayLayout overlayLayout = (ClaimOrderOverlayLayout) view;

      id = R.id.content;
      NestedScrollView content = (NestedScrollView) view.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deliverButton;
      ScalableButton deliverButton = (ScalableButton) view.findViewById(id);
      if (deliverButton == null) {
        break missingId;
      }

      id = R.id.deliveredPhotoRequiredText;
      ScalableTextView deliveredPhotoRequiredText = (ScalableTextView) view.findViewById(id);
      if (deliveredPhotoRequiredText == null) {
        break missingId;
      }

      id = R.id.deliveredPhotoText;
      ScalableTextView deliveredPhotoText = (ScalableTextView) view.findViewById(id);
      if (deliveredPhotoText == null) {
        break missingId;
      }

      id = R.id.directDeliveryOrderText;
      ScalableTextView directDeliveryOrderText = (ScalableTextView) view.findViewById(id);
      if (directDeliveryOrderText == null) {
        break missingId;
      }

      id = R.id.directDeliveryPickedUpOrderText;
      ScalableTextView directDeliveryPickedUpOrderText = (ScalableTextView) view.findViewById(id);
      if (directDeliveryPickedUpOrderText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) view.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = (LinearLayout) view.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) view.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mapButton;
      AppCompatImageView mapButton = (AppCompatImageView) view.findViewById(id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.noteIndicator;
      LinearLayout noteIndicator = (LinearLayout) view.findViewById(id);
      if (noteIndicator == null) {
        break missingId;
      }

      id = R.id.noteIndicatorText;
      ScalableTextView noteIndicatorText = (ScalableTextView) view.findViewById(id);
      if (noteIndicatorText == null) {
        break missingId;
      }

      id = R.id.optionButtonLayout;
      LinearLayout optionButtonLayout = (LinearLayout) view.findViewById(id);
      if (optionButtonLayout == null) {
        break missingId;
      }

      id = R.id.partial_loading_progress;
      // Kept as a plain View with no cast, because the nested binding's bind receives it and
      // decides what it needs from it.
      View partial_loading_progress = view.findViewById(id);
      if (partial_loading_progress == null) {
        break missingId;
      }
      // Runs only after the null check above, so PartialLoadingBinding.bind never receives null here.
      // Anything it throws leaves this method directly and bypasses the missingId message below.
      PartialLoadingBinding partialLoadingProgress = PartialLoadingBinding.bind(partial_loading_progress);

      // From here on, id is overwritten by the outer lookups again. A failure inside the nested
      // bind leaves the outer id unchanged, but it does not reach the throw below either.
      id = R.id.paymentButton;
      ScalableButton paymentButton = (ScalableButton) view.findViewById(id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.paymentHistoryButton;
      ScalableButton paymentHistoryButton = (ScalableButton) view.findViewById(id);
      if (paymentHistoryButton == null) {
        break missingId;
      }

      id = R.id.pickUpButton;
      ScalableButton pickUpButton = (ScalableButton) view.findViewById(id);
      if (pickUpButton == null) {
        break missingId;
      }

      id = R.id.remainBillingAmountText;
      ScalableTextView remainBillingAmountText = (ScalableTextView) view.findViewById(id);
      if (remainBillingAmountText == null) {
        break missingId;
      }

      id = R.id.returnOrderText;
      ScalableTextView returnOrderText = (ScalableTextView) view.findViewById(id);
      if (returnOrderText == null) {
        break missingId;
      }

      id = R.id.returnedOrderText;
      ScalableTextView returnedOrderText = (ScalableTextView) view.findViewById(id);
      if (returnedOrderText == null) {
        break missingId;
      }

      // Looked up like any other child. If it is absent, the exception names rootLayout even
      // though the root view itself was found.
      id = R.id.rootLayout;
      CoordinatorLayout rootLayout = (CoordinatorLayout) view.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout scrollContent = (LinearLayout) view.findViewById(id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.timeDiffWarningIndicator;
      TimeDiffWarningIndicator timeDiffWarningIndicator = (TimeDiffWarningIndicator) view.findViewById(id);
      if (timeDiffWarningIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) view.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAssignedBySystemIndicator;
      TextView toolbarAssignedBySystemIndicator = (TextView) view.findViewById(id);
      if (toolbarAssignedBySystemIndicator == null) {
        break missingId;
      }

      id = R.id.toolbarDirectDelivery;
      ScalableTextView toolbarDirectDelivery = (ScalableTextView) view.findViewById(id);
      if (toolbarDirectDelivery == null) {
        break missingId;
      }

      id = R.id.toolbarOrderNumberText;
      TextView toolbarOrderNumberText = (TextView) view.findViewById(id);
      if (toolbarOrderNumberText == null) {
        break missingId;
      }

      id = R.id.toolbarTitleText;
      TextView toolbarTitleText = (TextView) view.findViewById(id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      // The root is cast a second time and passed both as rootView and, via the earlier cast, as
      // overlayLayout. This cast cannot fail once that earlier one has passed.
      return new OrderDetailBinding((ClaimOrderOverlayLayout) view, appbar, bottomLayout,
          claimButton, overlayLayout, content, deliverButton, deliveredPhotoRequiredText,
          deliveredPhotoText, directDeliveryOrderText, directDeliveryPickedUpOrderText, errorText,
          errorView, header, mapButton, noteIndicator, noteIndicatorText, optionButtonLayout,
          partialLoadingProgress, paymentButton, paymentHistoryButton, pickUpButton,
          remainBillingAmountText, returnOrderText, returnedOrderText, rootLayout, scrollContent,
          timeDiffWarningIndicator, toolbar, toolbarAssignedBySystemIndicator, toolbarDirectDelivery,
          toolbarOrderNumberText, toolbarTitleText);
    }
    // Turns the numeric ID left in id into its resource name for the message. getResourceName
    // throws Resources.NotFoundException instead if the ID has no name in the view's resources.
    String missingId = view.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, so an absent toolbarTitleText
    // is reported under the resource name of R.id.toolbarTitleText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
