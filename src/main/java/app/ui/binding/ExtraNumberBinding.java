/*
 * Binds a FlexboxLayout-rooted fragment with two number rows, each a LinearLayout holding a label
 * and a value text. inflate builds the layout from R.layout.partial_order_detail_extra_number, can
 * attach it to a parent, and then delegates to bind. bind resolves the six children and reuses the
 * root as layoutContainer. On either path, a NullPointerException names the first id missing from
 * the inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class ExtraNumberBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ScalableTextView deliveryNumberLabel;

  @NonNull
  public final LinearLayout deliveryNumberLayout;

  @NonNull
  public final ScalableTextView deliveryNumberText;

  @NonNull
  public final ScalableTextView orderNumberLabel;

  @NonNull
  public final LinearLayout orderNumberLayout;

  @NonNull
  public final ScalableTextView orderNumberText;

  /**
   * Same object as rootView, exposed publicly under its FlexboxLayout type.
   */
  @NonNull
  public final FlexboxLayout layoutContainer;

  private ExtraNumberBinding(@NonNull FlexboxLayout rootView,
      @NonNull ScalableTextView deliveryNumberLabel, @NonNull LinearLayout deliveryNumberLayout,
      @NonNull ScalableTextView deliveryNumberText, @NonNull ScalableTextView orderNumberLabel,
      @NonNull LinearLayout orderNumberLayout, @NonNull ScalableTextView orderNumberText,
      @NonNull FlexboxLayout layoutContainer) {
    this.rootView = rootView;
    this.deliveryNumberLabel = deliveryNumberLabel;
    this.deliveryNumberLayout = deliveryNumberLayout;
    this.deliveryNumberText = deliveryNumberText;
    this.orderNumberLabel = orderNumberLabel;
    this.orderNumberLayout = orderNumberLayout;
    this.orderNumberText = orderNumberText;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds in one call; attachToParent decides only whether the new root is added to
   * parent.
   */
  @NonNull
  public static ExtraNumberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, so bind searches
    // the new subtree. Parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.partial_order_detail_extra_number, parent, false);
    // Attaching with addView after inflating keeps root as the returned view; passing true to
    // inflate would return parent, and bind would then search and cast the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing child throws even though root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up the six children in order, then casts the root; a missing id reaches the error path
   * before the cast runs.
   */
  @NonNull
  public static ExtraNumberBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The field names drop the applicant prefix used by the ids.
      id = R.id.applicantDeliveryNumberLabel;
      ScalableTextView deliveryNumberLabel = rootView.findViewById(id);
      if (deliveryNumberLabel == null) {
        break missingId;
      }

      id = R.id.applicantDeliveryNumberLayout;
      LinearLayout deliveryNumberLayout = rootView.findViewById(id);
      if (deliveryNumberLayout == null) {
        break missingId;
      }

      id = R.id.applicantDeliveryNumberText;
      ScalableTextView deliveryNumberText = rootView.findViewById(id);
      if (deliveryNumberText == null) {
        break missingId;
      }

      id = R.id.applicantOrderNumberLabel;
      ScalableTextView orderNumberLabel = rootView.findViewById(id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.applicantOrderNumberLayout;
      LinearLayout orderNumberLayout = rootView.findViewById(id);
      if (orderNumberLayout == null) {
        break missingId;
      }

      id = R.id.applicantOrderNumberText;
      ScalableTextView orderNumberText = rootView.findViewById(id);
      if (orderNumberText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FlexboxLayout; it is reached only after all
      // six lookups succeed.
      FlexboxLayout layoutContainer = (FlexboxLayout) rootView;

      return new ExtraNumberBinding((FlexboxLayout) rootView, deliveryNumberLabel,
          deliveryNumberLayout, deliveryNumberText, orderNumberLabel, orderNumberLayout,
          orderNumberText, layoutContainer);
    }
    // id still holds the lookup that failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
