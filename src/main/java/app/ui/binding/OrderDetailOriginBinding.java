/*
 * Gives typed references to the child views of an origin-section layout whose root is a
 * ConstraintLayout. inflate builds the view tree from partial_order_detail_origin and hands it to
 * bind. bind looks up each child by id in a fixed order, then either builds the binding or throws,
 * naming the first id it could not find. The constructor is private, so these two static methods
 * are the only way to get an instance, and each field is set once there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderDetailOriginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScalableTextView originAddressNameText;

  @NonNull
  public final ScalableTextView originAddressUserInputText;

  @NonNull
  public final View originDistanceDivider;

  @NonNull
  public final ConstraintLayout originDistanceFrame;

  @NonNull
  public final ScalableTextView originDistanceSuffix;

  @NonNull
  public final ScalableTextView originDistanceText;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and getRoot() always
   * refer to one object.
   */
  @NonNull
  public final ConstraintLayout originLayout;

  @NonNull
  public final AppCompatImageView originIcon;

  @NonNull
  public final ScalableTextView originLabel;

  @NonNull
  public final AppCompatImageButton originNavButton;

  @NonNull
  public final AppCompatImageButton originPhoneButton;

  @NonNull
  public final OrderNotificationIndicator originUpdateIndicator;

  private OrderDetailOriginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScalableTextView originAddressNameText,
      @NonNull ScalableTextView originAddressUserInputText, @NonNull View originDistanceDivider,
      @NonNull ConstraintLayout originDistanceFrame,
      @NonNull ScalableTextView originDistanceSuffix, @NonNull ScalableTextView originDistanceText,
      @NonNull ConstraintLayout originLayout, @NonNull AppCompatImageView originIcon,
      @NonNull ScalableTextView originLabel, @NonNull AppCompatImageButton originNavButton,
      @NonNull AppCompatImageButton originPhoneButton,
      @NonNull OrderNotificationIndicator originUpdateIndicator) {
    this.rootView = rootView;
    this.originAddressNameText = originAddressNameText;
    this.originAddressUserInputText = originAddressUserInputText;
    this.originDistanceDivider = originDistanceDivider;
    this.originDistanceFrame = originDistanceFrame;
    this.originDistanceSuffix = originDistanceSuffix;
    this.originDistanceText = originDistanceText;
    this.originLayout = originLayout;
    this.originIcon = originIcon;
    this.originLabel = originLabel;
    this.originNavButton = originNavButton;
    this.originPhoneButton = originPhoneButton;
    this.originUpdateIndicator = originUpdateIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view yet. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.partial_order_detail_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a required child is missing the exception is
    // thrown with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static OrderDetailOriginBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's id.
    int id;
    // Each step stores the id before calling findViewById, which searches the root and its
    // descendants. Example: if originLabel and originPhoneButton are both absent, the break
    // happens at originLabel, originPhoneButton is never searched, and the message names only
    // originLabel.
    missingId: {
      id = R.id.originAddressNameText;
      ScalableTextView originAddressNameText = rootView.findViewById(id);
      if (originAddressNameText == null) {
        break missingId;
      }

      id = R.id.originAddressUserInputText;
      ScalableTextView originAddressUserInputText = rootView.findViewById(id);
      if (originAddressUserInputText == null) {
        break missingId;
      }

      id = R.id.originDistanceDivider;
      View originDistanceDivider = rootView.findViewById(id);
      if (originDistanceDivider == null) {
        break missingId;
      }

      id = R.id.originDistanceFrame;
      ConstraintLayout originDistanceFrame = rootView.findViewById(id);
      if (originDistanceFrame == null) {
        break missingId;
      }

      id = R.id.originDistanceSuffix;
      ScalableTextView originDistanceSuffix = rootView.findViewById(id);
      if (originDistanceSuffix == null) {
        break missingId;
      }

      id = R.id.originDistanceText;
      ScalableTextView originDistanceText = rootView.findViewById(id);
      if (originDistanceText == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a ConstraintLayout but holds the
      // first six children fails here with ClassCastException, not with the missing-view
      // NullPointerException.
      ConstraintLayout originLayout = (ConstraintLayout) rootView;

      id = R.id.originIcon;
      AppCompatImageView originIcon = rootView.findViewById(id);
      if (originIcon == null) {
        break missingId;
      }

      id = R.id.originLabel;
      ScalableTextView originLabel = rootView.findViewById(id);
      if (originLabel == null) {
        break missingId;
      }

      id = R.id.originNavButton;
      AppCompatImageButton originNavButton = rootView.findViewById(id);
      if (originNavButton == null) {
        break missingId;
      }

      id = R.id.originPhoneButton;
      AppCompatImageButton originPhoneButton = rootView.findViewById(id);
      if (originPhoneButton == null) {
        break missingId;
      }

      id = R.id.originUpdateIndicator;
      OrderNotificationIndicator originUpdateIndicator = rootView.findViewById(id);
      if (originUpdateIndicator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the same root is passed twice, once as
      // rootView and once as originLayout.
      return new OrderDetailOriginBinding((ConstraintLayout) rootView, originAddressNameText,
          originAddressUserInputText, originDistanceDivider, originDistanceFrame,
          originDistanceSuffix, originDistanceText, originLayout, originIcon, originLabel,
          originNavButton, originPhoneButton, originUpdateIndicator);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
