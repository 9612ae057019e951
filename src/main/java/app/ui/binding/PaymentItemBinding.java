/*
 * Gives typed access to the views of a layout rooted at a RelativeLayout: six ScalableTextViews,
 * two ScalableButtons, three LinearLayouts, a nested RelativeLayout and a plain background View.
 * bind looks up thirteen ids in the order written, casting each result to its field type. It stops
 * at the first null and throws a NullPointerException naming that id's resource. Only a fully
 * resolved set reaches the private constructor, so every public field of a returned binding is
 * non-null. The class has no inflate method, so callers must supply an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PaymentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScalableTextView amountText;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ScalableTextView canceledDateText;

  @NonNull
  public final ScalableTextView canceledPaymentDateLabelText;

  @NonNull
  public final LinearLayout canceledPaymentDateLayout;

  @NonNull
  public final ScalableTextView dateText;

  @NonNull
  public final ScalableButton endButton;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final RelativeLayout headerFrame;

  @NonNull
  public final ScalableTextView payMethodText;

  @NonNull
  public final ScalableTextView paymentDateLabelText;

  @NonNull
  public final LinearLayout paymentDateLayout;

  @NonNull
  public final ScalableButton startButton;

  /**
   * Parameters are positional and six share the ScalableTextView type. For example, exchanging
   * dateText and canceledDateText in the call in bind still compiles and binds each field to the
   * other's view.
   */
  private PaymentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ScalableTextView amountText, @NonNull View backgroundView,
      @NonNull ScalableTextView canceledDateText, @NonNull ScalableTextView canceledPaymentDateLabelText,
      @NonNull LinearLayout canceledPaymentDateLayout, @NonNull ScalableTextView dateText,
      @NonNull ScalableButton endButton, @NonNull LinearLayout frame,
      @NonNull RelativeLayout headerFrame, @NonNull ScalableTextView payMethodText,
      @NonNull ScalableTextView paymentDateLabelText, @NonNull LinearLayout paymentDateLayout,
      @NonNull ScalableButton startButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.backgroundView = backgroundView;
    this.canceledDateText = canceledDateText;
    this.canceledPaymentDateLabelText = canceledPaymentDateLabelText;
    this.canceledPaymentDateLayout = canceledPaymentDateLayout;
    this.dateText = dateText;
    this.endButton = endButton;
    this.frame = frame;
    this.headerFrame = headerFrame;
    this.payMethodText = payMethodText;
    this.paymentDateLabelText = paymentDateLabelText;
    this.paymentDateLayout = paymentDateLayout;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, narrowed to RelativeLayout.
    return rootView;
  }

  /**
   * Only looks views up under the given root; nothing is inflated, attached or changed. Each call
   * returns a new binding.
   */
  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup. For example, if
    // endButton is missing, id equals the endButton id at the break, and frame and the lookups
    // after it are never searched.
    missingId: {
      id = R.id.amountText;
      ScalableTextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.canceledDateText;
      ScalableTextView canceledDateText = rootView.findViewById(id);
      if (canceledDateText == null) {
        break missingId;
      }

      id = R.id.canceledPaymentDateLabelText;
      ScalableTextView canceledPaymentDateLabelText = rootView.findViewById(id);
      if (canceledPaymentDateLabelText == null) {
        break missingId;
      }

      id = R.id.canceledPaymentDateLayout;
      LinearLayout canceledPaymentDateLayout = rootView.findViewById(id);
      if (canceledPaymentDateLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      ScalableTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.endButton;
      ScalableButton endButton = rootView.findViewById(id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.frame;
      LinearLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      RelativeLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.payMethodText;
      ScalableTextView payMethodText = rootView.findViewById(id);
      if (payMethodText == null) {
        break missingId;
      }

      id = R.id.paymentDateLabelText;
      ScalableTextView paymentDateLabelText = rootView.findViewById(id);
      if (paymentDateLabelText == null) {
        break missingId;
      }

      id = R.id.paymentDateLayout;
      LinearLayout paymentDateLayout = rootView.findViewById(id);
      if (paymentDateLayout == null) {
        break missingId;
      }

      id = R.id.startButton;
      ScalableButton startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a RelativeLayout throws
      // ClassCastException even though every view was found.
      return new PaymentItemBinding((RelativeLayout) rootView, amountText, backgroundView,
          canceledDateText, canceledPaymentDateLabelText, canceledPaymentDateLayout, dateText,
          endButton, frame, headerFrame, payMethodText, paymentDateLabelText, paymentDateLayout,
          startButton);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
