/*
 * Binds a type filter panel rooted in a LinearLayout, holding one SwitchMaterial and five type
 * CheckBox fields. bind resolves all six in order and throws NullPointerException with the first
 * missing id's resource name. Otherwise it hands them to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melvarel.agentapp.R;
import androidx.viewbinding.ViewBinding;

public final class TypeFilterBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The field name differs from the id it is looked up under: bind finds this switch by
   * R.id.allTypeCheckbox.
   */
  public final SwitchMaterial allTypeSwitch;

  public final CheckBox typeCompensationCheckbox;

  public final CheckBox typeEtcCheckbox;

  public final CheckBox typeFineCheckbox;

  public final CheckBox typeLeaseCheckbox;

  public final CheckBox typeRentalCheckbox;

  private TypeFilterBinding(LinearLayout rootView, SwitchMaterial allTypeSwitch,
      CheckBox typeCompensationCheckbox, CheckBox typeEtcCheckbox,
      CheckBox typeFineCheckbox, CheckBox typeLeaseCheckbox,
      CheckBox typeRentalCheckbox) {
    this.rootView = rootView;
    this.allTypeSwitch = allTypeSwitch;
    this.typeCompensationCheckbox = typeCompensationCheckbox;
    this.typeEtcCheckbox = typeEtcCheckbox;
    this.typeFineCheckbox = typeFineCheckbox;
    this.typeLeaseCheckbox = typeLeaseCheckbox;
    this.typeRentalCheckbox = typeRentalCheckbox;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TypeFilterBinding bind(View rootView) {
    int id;
    missingId: {
      // Because the id is allTypeCheckbox, a missing switch is reported under that name. The view
      // under that id must be a SwitchMaterial, or the assignment fails with ClassCastException.
      id = R.id.allTypeCheckbox;
      SwitchMaterial allTypeSwitch = rootView.findViewById(id);
      if (allTypeSwitch == null) {
        break missingId;
      }

      id = R.id.typeCompensationCheckbox;
      CheckBox typeCompensationCheckbox = rootView.findViewById(id);
      if (typeCompensationCheckbox == null) {
        break missingId;
      }

      id = R.id.typeEtcCheckbox;
      CheckBox typeEtcCheckbox = rootView.findViewById(id);
      if (typeEtcCheckbox == null) {
        break missingId;
      }

      id = R.id.typeFineCheckbox;
      CheckBox typeFineCheckbox = rootView.findViewById(id);
      if (typeFineCheckbox == null) {
        break missingId;
      }

      id = R.id.typeLeaseCheckbox;
      CheckBox typeLeaseCheckbox = rootView.findViewById(id);
      if (typeLeaseCheckbox == null) {
        break missingId;
      }

      id = R.id.typeRentalCheckbox;
      CheckBox typeRentalCheckbox = rootView.findViewById(id);
      if (typeRentalCheckbox == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; the five CheckBox arguments share
      // a type, so a swap would still compile.
      return new TypeFilterBinding((LinearLayout) rootView, allTypeSwitch,
          typeCompensationCheckbox, typeEtcCheckbox, typeFineCheckbox, typeLeaseCheckbox,
          typeRentalCheckbox);
    }
    // Example: with typeEtcCheckbox missing, the switch and typeCompensationCheckbox are found
    // first. The break then leaves id at typeEtcCheckbox, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
