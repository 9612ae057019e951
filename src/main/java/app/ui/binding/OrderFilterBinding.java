/*
 * Binds a filter panel rooted in a LinearLayout that groups controls for a date period, order
 * statuses and order types. bind resolves twenty-five views in alphabetical order of their ids and
 * hands them to the private constructor, so a returned instance always has every field set. The
 * first id that does not resolve aborts binding with a NullPointerException carrying that id's
 * resource name. Callers read or change the checked state of these controls through each control's
 * public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melvarel.agentapp.R;
import androidx.viewbinding.ViewBinding;

public final class OrderFilterBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Although named as check boxes, the two all-selection fields are SwitchMaterial. Their lookups
   * expect that class, so a layout using a plain CheckBox under these ids fails with
   * ClassCastException.
   */
  public final SwitchMaterial allStatusCheckBox;

  public final SwitchMaterial allTypeCheckBox;

  /**
   * The period bounds are plain TextView fields; this class only holds them and sets no text.
   */
  public final TextView periodEndText;

  /**
   * Four RadioButton fields for the period choices. The binding does not group them, so any
   * exclusivity between them depends on their parent in the layout.
   */
  public final RadioButton periodManualButton;

  public final RadioButton periodOneMonthButton;

  public final RadioButton periodOneWeekButton;

  public final TextView periodStartText;

  public final RadioButton periodThreeMonthButton;

  /**
   * Four status CheckBox fields, each independent; bind checks presence only, not initial checked
   * state.
   */
  public final CheckBox statusCompletedCheckBox;

  public final CheckBox statusPendingCheckBox;

  public final CheckBox statusProcessingCheckBox;

  public final CheckBox statusProcessingDelayedCheckBox;

  /**
   * Thirteen type CheckBox fields follow, from typeCancelOrderFeeCheckBox to typeRentalCheckBox,
   * again in alphabetical order.
   */
  public final CheckBox typeCancelOrderFeeCheckBox;

  public final CheckBox typeClientChargeCheckBox;

  public final CheckBox typeCompensationCheckBox;

  public final CheckBox typeDeliveryFeeCheckBox;

  public final CheckBox typeEmploymentInsuranceCheckBox;

  public final CheckBox typeEtcCheckBox;

  public final CheckBox typeFineCheckBox;

  public final CheckBox typeGiveUpOrderCheckBox;

  public final CheckBox typeInjuryInsuranceCheckBox;

  public final CheckBox typeLeaseCheckBox;

  public final CheckBox typeMcashTransactionCheckBox;

  public final CheckBox typePostAdjustmentCheckBox;

  public final CheckBox typeRentalCheckBox;

  /**
   * Parameter order matches the field declarations and the argument list in bind. Since most
   * parameters are CheckBox, a reordering slip would compile without error.
   */
  private OrderFilterBinding(LinearLayout rootView,
      SwitchMaterial allStatusCheckBox, SwitchMaterial allTypeCheckBox,
      TextView periodEndText, RadioButton periodManualButton,
      RadioButton periodOneMonthButton, RadioButton periodOneWeekButton,
      TextView periodStartText, RadioButton periodThreeMonthButton,
      CheckBox statusCompletedCheckBox, CheckBox statusPendingCheckBox,
      CheckBox statusProcessingCheckBox,
      CheckBox statusProcessingDelayedCheckBox,
      CheckBox typeCancelOrderFeeCheckBox, CheckBox typeClientChargeCheckBox,
      CheckBox typeCompensationCheckBox, CheckBox typeDeliveryFeeCheckBox,
      CheckBox typeEmploymentInsuranceCheckBox, CheckBox typeEtcCheckBox,
      CheckBox typeFineCheckBox, CheckBox typeGiveUpOrderCheckBox,
      CheckBox typeInjuryInsuranceCheckBox, CheckBox typeLeaseCheckBox,
      CheckBox typeMcashTransactionCheckBox, CheckBox typePostAdjustmentCheckBox,
      CheckBox typeRentalCheckBox) {
    this.rootView = rootView;
    this.allStatusCheckBox = allStatusCheckBox;
    this.allTypeCheckBox = allTypeCheckBox;
    this.periodEndText = periodEndText;
    this.periodManualButton = periodManualButton;
    this.periodOneMonthButton = periodOneMonthButton;
    this.periodOneWeekButton = periodOneWeekButton;
    this.periodStartText = periodStartText;
    this.periodThreeMonthButton = periodThreeMonthButton;
    this.statusCompletedCheckBox = statusCompletedCheckBox;
    this.statusPendingCheckBox = statusPendingCheckBox;
    this.statusProcessingCheckBox = statusProcessingCheckBox;
    this.statusProcessingDelayedCheckBox = statusProcessingDelayedCheckBox;
    this.typeCancelOrderFeeCheckBox = typeCancelOrderFeeCheckBox;
    this.typeClientChargeCheckBox = typeClientChargeCheckBox;
    this.typeCompensationCheckBox = typeCompensationCheckBox;
    this.typeDeliveryFeeCheckBox = typeDeliveryFeeCheckBox;
    this.typeEmploymentInsuranceCheckBox = typeEmploymentInsuranceCheckBox;
    this.typeEtcCheckBox = typeEtcCheckBox;
    this.typeFineCheckBox = typeFineCheckBox;
    this.typeGiveUpOrderCheckBox = typeGiveUpOrderCheckBox;
    this.typeInjuryInsuranceCheckBox = typeInjuryInsuranceCheckBox;
    this.typeLeaseCheckBox = typeLeaseCheckBox;
    this.typeMcashTransactionCheckBox = typeMcashTransactionCheckBox;
    this.typePostAdjustmentCheckBox = typePostAdjustmentCheckBox;
    this.typeRentalCheckBox = typeRentalCheckBox;
  }

  /**
   * Returns the root narrowed to LinearLayout, the type bind casts it to.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the inflated LinearLayout of this panel. A different root type
   * passes all lookups but fails at the final cast with ClassCastException.
   */
  public static OrderFilterBinding bind(View rootView) {
    // Updated before every lookup so that, when the block is left by a break, the failing id is
    // available for the message.
    int id;
    missingId: {
      // Each step follows the same pattern: set id, look the view up under rootView, then break
      // out of missingId on null.
      id = R.id.allStatusCheckBox;
      SwitchMaterial allStatusCheckBox = rootView.findViewById(id);
      if (allStatusCheckBox == null) {
        break missingId;
      }

      id = R.id.allTypeCheckBox;
      SwitchMaterial allTypeCheckBox = rootView.findViewById(id);
      if (allTypeCheckBox == null) {
        break missingId;
      }

      id = R.id.periodEndText;
      TextView periodEndText = rootView.findViewById(id);
      if (periodEndText == null) {
        break missingId;
      }

      id = R.id.periodManualButton;
      RadioButton periodManualButton = rootView.findViewById(id);
      if (periodManualButton == null) {
        break missingId;
      }

      id = R.id.periodOneMonthButton;
      RadioButton periodOneMonthButton = rootView.findViewById(id);
      if (periodOneMonthButton == null) {
        break missingId;
      }

      id = R.id.periodOneWeekButton;
      RadioButton periodOneWeekButton = rootView.findViewById(id);
      if (periodOneWeekButton == null) {
        break missingId;
      }

      id = R.id.periodStartText;
      TextView periodStartText = rootView.findViewById(id);
      if (periodStartText == null) {
        break missingId;
      }

      id = R.id.periodThreeMonthButton;
      RadioButton periodThreeMonthButton = rootView.findViewById(id);
      if (periodThreeMonthButton == null) {
        break missingId;
      }

      // Status lookups run after the four period radio buttons and before every type check box. If
      // several views are missing, a status id is therefore reported ahead of a type id.
      id = R.id.statusCompletedCheckBox;
      CheckBox statusCompletedCheckBox = rootView.findViewById(id);
      if (statusCompletedCheckBox == null) {
        break missingId;
      }

      id = R.id.statusPendingCheckBox;
      CheckBox statusPendingCheckBox = rootView.findViewById(id);
      if (statusPendingCheckBox == null) {
        break missingId;
      }

      id = R.id.statusProcessingCheckBox;
      CheckBox statusProcessingCheckBox = rootView.findViewById(id);
      if (statusProcessingCheckBox == null) {
        break missingId;
      }

      id = R.id.statusProcessingDelayedCheckBox;
      CheckBox statusProcessingDelayedCheckBox = rootView.findViewById(id);
      if (statusProcessingDelayedCheckBox == null) {
        break missingId;
      }

      id = R.id.typeCancelOrderFeeCheckBox;
      CheckBox typeCancelOrderFeeCheckBox = rootView.findViewById(id);
      if (typeCancelOrderFeeCheckBox == null) {
        break missingId;
      }

      id = R.id.typeClientChargeCheckBox;
      CheckBox typeClientChargeCheckBox = rootView.findViewById(id);
      if (typeClientChargeCheckBox == null) {
        break missingId;
      }

      id = R.id.typeCompensationCheckBox;
      CheckBox typeCompensationCheckBox = rootView.findViewById(id);
      if (typeCompensationCheckBox == null) {
        break missingId;
      }

      id = R.id.typeDeliveryFeeCheckBox;
      CheckBox typeDeliveryFeeCheckBox = rootView.findViewById(id);
      if (typeDeliveryFeeCheckBox == null) {
        break missingId;
      }

      id = R.id.typeEmploymentInsuranceCheckBox;
      CheckBox typeEmploymentInsuranceCheckBox = rootView.findViewById(id);
      if (typeEmploymentInsuranceCheckBox == null) {
        break missingId;
      }

      id = R.id.typeEtcCheckBox;
      CheckBox typeEtcCheckBox = rootView.findViewById(id);
      if (typeEtcCheckBox == null) {
        break missingId;
      }

      id = R.id.typeFineCheckBox;
      CheckBox typeFineCheckBox = rootView.findViewById(id);
      if (typeFineCheckBox == null) {
        break missingId;
      }

      id = R.id.typeGiveUpOrderCheckBox;
      CheckBox typeGiveUpOrderCheckBox = rootView.findViewById(id);
      if (typeGiveUpOrderCheckBox == null) {
        break missingId;
      }

      id = R.id.typeInjuryInsuranceCheckBox;
      CheckBox typeInjuryInsuranceCheckBox = rootView.findViewById(id);
      if (typeInjuryInsuranceCheckBox == null) {
        break missingId;
      }

      id = R.id.typeLeaseCheckBox;
      CheckBox typeLeaseCheckBox = rootView.findViewById(id);
      if (typeLeaseCheckBox == null) {
        break missingId;
      }

      id = R.id.typeMcashTransactionCheckBox;
      CheckBox typeMcashTransactionCheckBox = rootView.findViewById(id);
      if (typeMcashTransactionCheckBox == null) {
        break missingId;
      }

      id = R.id.typePostAdjustmentCheckBox;
      CheckBox typePostAdjustmentCheckBox = rootView.findViewById(id);
      if (typePostAdjustmentCheckBox == null) {
        break missingId;
      }

      // This is the last check; only when typeRentalCheckBox is also found does control reach the
      // constructor call.
      id = R.id.typeRentalCheckBox;
      CheckBox typeRentalCheckBox = rootView.findViewById(id);
      if (typeRentalCheckBox == null) {
        break missingId;
      }

      // Every argument is non-null here, and the cast to LinearLayout is the one remaining way
      // this method can fail.
      return new OrderFilterBinding((LinearLayout) rootView, allStatusCheckBox, allTypeCheckBox,
          periodEndText, periodManualButton, periodOneMonthButton, periodOneWeekButton,
          periodStartText, periodThreeMonthButton, statusCompletedCheckBox, statusPendingCheckBox,
          statusProcessingCheckBox, statusProcessingDelayedCheckBox, typeCancelOrderFeeCheckBox,
          typeClientChargeCheckBox, typeCompensationCheckBox, typeDeliveryFeeCheckBox,
          typeEmploymentInsuranceCheckBox, typeEtcCheckBox, typeFineCheckBox,
          typeGiveUpOrderCheckBox, typeInjuryInsuranceCheckBox, typeLeaseCheckBox,
          typeMcashTransactionCheckBox, typePostAdjustmentCheckBox, typeRentalCheckBox);
    }
    // getResourceName returns the package:type/entry form of the id. It throws
    // Resources.NotFoundException if the id has no name, and that exception would replace the
    // intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with typeFineCheckBox and typeLeaseCheckBox both absent, typeFine is checked first,
    // so the exception text ends with the resource name of typeFineCheckBox only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
