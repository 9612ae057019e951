/*
 * Wraps a dialog layout rooted at a LinearLayout with an amount label, a title and four buttons
 * grouped into content and bottom panels. inflate builds the layout, optionally adds it to a
 * parent and always ends in bind. bind resolves each required id in turn and fails with the
 * resource name of the first one it cannot find, so every returned field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PaymentMethodSelectorBinding implements ViewBinding {
  /**
   * The root of the dialog layout, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScalableTextView amountText;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final Button paymentCardButton;

  @NonNull
  public final Button paymentCashButton;

  @NonNull
  public final Button paymentPartialButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private PaymentMethodSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ScalableTextView amountText, @NonNull LinearLayout bottomFrame,
      @NonNull Button cancelButton, @NonNull LinearLayout contentPanel,
      @NonNull Button paymentCardButton, @NonNull Button paymentCashButton,
      @NonNull Button paymentPartialButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.bottomFrame = bottomFrame;
    this.cancelButton = cancelButton;
    this.contentPanel = contentPanel;
    this.paymentCardButton = paymentCardButton;
    this.paymentCashButton = paymentCashButton;
    this.paymentPartialButton = paymentPartialButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and no attach, so the root's own layout_ attributes get no parent to
   * resolve against.
   */
  @NonNull
  public static PaymentMethodSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false lets the parent supply layout params; the view is then added by
   * hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static PaymentMethodSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payment_method_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout, as the final cast requires. A view found under the
   * right id but of another class throws ClassCastException on assignment instead of the
   * missing-id message.
   */
  @NonNull
  public static PaymentMethodSelectorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves the first missing one. For example,
    // with no paymentCashButton, id is R.id.paymentCashButton, and paymentPartialButton and
    // titleText are never searched.
    missingId: {
      id = R.id.amountText;
      ScalableTextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      LinearLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The id comes from this app's own resource class, so the lookup matches the id used by the
      // dialog layout.
      id = R.id.contentPanel; // was com.facebook.stetho.R.id.contentPanel
      LinearLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.paymentCardButton;
      Button paymentCardButton = rootView.findViewById(id);
      if (paymentCardButton == null) {
        break missingId;
      }

      id = R.id.paymentCashButton;
      Button paymentCashButton = rootView.findViewById(id);
      if (paymentCashButton == null) {
        break missingId;
      }

      id = R.id.paymentPartialButton;
      Button paymentPartialButton = rootView.findViewById(id);
      if (paymentPartialButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new PaymentMethodSelectorBinding((LinearLayout) rootView, amountText, bottomFrame,
          cancelButton, contentPanel, paymentCardButton, paymentCashButton, paymentPartialButton,
          titleText);
    }
    // Converts the numeric id from the break into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps a layout that lacks a required view from ever producing a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
