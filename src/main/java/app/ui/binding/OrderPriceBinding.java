/*
 * Binds the order price layout, partial_order_detail_price, and exposes its fee, amount, distance,
 * pay-method and extra-charge views as final fields over a ConstraintLayout root. inflate builds
 * the view tree and passes it to bind. bind finds every child by ID and throws if any is absent.
 * The private constructor is reached only through bind, so every field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderPriceBinding implements ViewBinding {
    public final ScalableTextView agentFeeText;
    public final ScalableTextView billingAmountText;
    public final ScalableTextView distanceSuffix;
    public final ScalableTextView distanceText;
    public final LinearLayout extraChargeDetailButton;
    public final LinearLayout payMethodFrame;
    public final AppCompatImageView payMethodIcon;
    public final ScalableTextView payMethodText;
    public final OrderNotificationIndicator priceUpdateIndicator;
    /**
     * Holds the same object that bind received, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    private OrderPriceBinding(ConstraintLayout rootView, ScalableTextView agentFeeText, ScalableTextView billingAmountText, ScalableTextView distanceSuffix, ScalableTextView distanceText, LinearLayout extraChargeDetailButton, LinearLayout payMethodFrame, AppCompatImageView payMethodIcon, ScalableTextView payMethodText, OrderNotificationIndicator priceUpdateIndicator) {
        this.rootView = rootView;
        this.agentFeeText = agentFeeText;
        this.billingAmountText = billingAmountText;
        this.distanceSuffix = distanceSuffix;
        this.distanceText = distanceText;
        this.extraChargeDetailButton = extraChargeDetailButton;
        this.payMethodFrame = payMethodFrame;
        this.payMethodIcon = payMethodIcon;
        this.payMethodText = payMethodText;
        this.priceUpdateIndicator = priceUpdateIndicator;
    }

    /**
     * Runs nine lookups in declaration order and returns as soon as all of them succeed. The first
     * null leaves i at that ID; for example, a layout without priceUpdateIndicator throws with a
     * message ending in id/priceUpdateIndicator.
     */
    public static OrderPriceBinding bind(View view) {
        int i = R.id.agentFeeText;
        ScalableTextView agentFeeText = (ScalableTextView) view.findViewById(i);
        if (agentFeeText != null) {
            i = R.id.billingAmountText;
            ScalableTextView billingAmountText = (ScalableTextView) view.findViewById(i);
            if (billingAmountText != null) {
                i = R.id.distanceSuffix;
                ScalableTextView distanceSuffix = (ScalableTextView) view.findViewById(i);
                if (distanceSuffix != null) {
                    i = R.id.distanceText;
                    ScalableTextView distanceText = (ScalableTextView) view.findViewById(i);
                    if (distanceText != null) {
                        i = R.id.extraChargeDetailButton;
                        LinearLayout extraChargeDetailButton = (LinearLayout) view.findViewById(i);
                        if (extraChargeDetailButton != null) {
                            i = R.id.payMethodFrame;
                            LinearLayout payMethodFrame = (LinearLayout) view.findViewById(i);
                            if (payMethodFrame != null) {
                                i = R.id.payMethodIcon;
                                AppCompatImageView payMethodIcon = (AppCompatImageView) view.findViewById(i);
                                if (payMethodIcon != null) {
                                    i = R.id.payMethodText;
                                    ScalableTextView payMethodText = (ScalableTextView) view.findViewById(i);
                                    if (payMethodText != null) {
                                        i = R.id.priceUpdateIndicator;
                                        OrderNotificationIndicator priceUpdateIndicator = (OrderNotificationIndicator) view.findViewById(i);
                                        if (priceUpdateIndicator != null) {
                                            // The root is cast only after all the child lookups,
                                            // so a root that is not a ConstraintLayout throws
                                            // ClassCastException only once every child has been
                                            // found.
                                            return new OrderPriceBinding((ConstraintLayout) view, agentFeeText, billingAmountText, distanceSuffix, distanceText, extraChargeDetailButton, payMethodFrame, payMethodIcon, payMethodText, priceUpdateIndicator);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; i names the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it
     * directly. When attachToParent is false, viewGroup may be null.
     */
    public static OrderPriceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot set to false still lets a non-null parent supply layout
        // params for the root. It also makes inflate return the layout root itself rather than the
        // parent.
        View root = layoutInflater.inflate(R.layout.partial_order_detail_price, viewGroup, false);
        if (attachToParent) {
            // The root is attached before bind runs, so if bind throws for a missing child, the
            // root stays added to viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * The return type is narrowed to ConstraintLayout from the interface's View, so callers need
     * no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
