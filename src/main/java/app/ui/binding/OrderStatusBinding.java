/*
 * Gives typed access to the views of the partial_order_detail_status layout, whose root is a
 * ConstraintLayout. inflate creates that layout, optionally appends it to a parent, and then
 * delegates to bind. bind looks up six views by id in a fixed order and throws at the first one
 * missing. The contentLayout field is not a lookup but the root itself, so it and getRoot() refer
 * to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout agentPurchaseIndicator;

  @NonNull
  public final LinearLayout pickUpAvailableAtIndicator;

  @NonNull
  public final ScalableTextView pickUpAvailableAtText;

  @NonNull
  public final FlexboxLayout statusContentFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScalableTextView statusLabel;

  @NonNull
  public final OrderNotificationIndicator statusUpdateIndicator;

  /**
   * Parameters are positional and several share a type (two LinearLayouts, two ScalableTextViews,
   * two ConstraintLayouts), so swapped arguments compile but bind fields to the wrong views.
   */
  private OrderStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agentPurchaseIndicator,
      @NonNull LinearLayout pickUpAvailableAtIndicator,
      @NonNull ScalableTextView pickUpAvailableAtText,
      @NonNull FlexboxLayout statusContentFrame, @NonNull ConstraintLayout contentLayout,
      @NonNull ScalableTextView statusLabel,
      @NonNull OrderNotificationIndicator statusUpdateIndicator) {
    this.rootView = rootView;
    this.agentPurchaseIndicator = agentPurchaseIndicator;
    this.pickUpAvailableAtIndicator = pickUpAvailableAtIndicator;
    this.pickUpAvailableAtText = pickUpAvailableAtText;
    this.statusContentFrame = statusContentFrame;
    this.contentLayout = contentLayout;
    this.statusLabel = statusLabel;
    this.statusUpdateIndicator = statusUpdateIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params and the
    // returned view is the inflated root, not the parent. Attaching happens separately below. With
    // attachToParent true, the root is appended as the parent's last child before bind runs, so it
    // stays attached even if bind then throws.
    View root = inflater.inflate(R.layout.partial_order_detail_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.agentPurchaseIndicator;
      LinearLayout agentPurchaseIndicator = rootView.findViewById(id);
      if (agentPurchaseIndicator == null) {
        break missingId;
      }

      id = R.id.pickUpAvailableAtIndicator;
      LinearLayout pickUpAvailableAtIndicator = rootView.findViewById(id);
      if (pickUpAvailableAtIndicator == null) {
        break missingId;
      }

      id = R.id.pickUpAvailableAtText;
      ScalableTextView pickUpAvailableAtText = rootView.findViewById(id);
      if (pickUpAvailableAtText == null) {
        break missingId;
      }

      id = R.id.statusContentFrame;
      FlexboxLayout statusContentFrame = rootView.findViewById(id);
      if (statusContentFrame == null) {
        break missingId;
      }

      // The root is cast and stored without assigning id. A root of another class throws
      // ClassCastException here, after four lookups have already passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.statusLabel;
      ScalableTextView statusLabel = rootView.findViewById(id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusUpdateIndicator;
      OrderNotificationIndicator statusUpdateIndicator = rootView.findViewById(id);
      if (statusUpdateIndicator == null) {
        break missingId;
      }

      return new OrderStatusBinding((ConstraintLayout) rootView, agentPurchaseIndicator,
          pickUpAvailableAtIndicator, pickUpAvailableAtText, statusContentFrame, contentLayout,
          statusLabel, statusUpdateIndicator);
    }
    // id holds the failing lookup's id, because every lookup assigns it first and the
    // contentLayout step never touches it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
