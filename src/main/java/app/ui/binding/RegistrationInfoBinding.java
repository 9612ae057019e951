/*
 * Gives typed access to a registration form screen built on a CoordinatorLayout root, with an app
 * bar, a toolbar, text views, buttons, a grid and two ClearEditText fields. bind looks up fifteen
 * children by ID in a fixed order. It stops at the first absent one and reports it by resource
 * name in a NullPointerException; if all are present, it builds an instance holding them. Here
 * rootLayout is an inner ConstraintLayout found by ID, not the root, so it is a required child
 * like the others.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class RegistrationInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a CoordinatorLayout, which differs from the
   * ConstraintLayout held in rootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView agentNumberText;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView companyNameText;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final TextView contractTypeText;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * The two halves of the number are separate required fields. bind looks up the end field before
   * the front one, so if both are missing, the end field is named.
   */
  @NonNull
  public final ClearEditText registrationNumberEndEditText;

  @NonNull
  public final ClearEditText registrationNumberFrontEditText;

  @NonNull
  public final LinearLayout registrationNumberSwitch;

  /**
   * The container and both buttons inside it are looked up separately, so each must carry its own
   * ID for bind to succeed.
   */
  @NonNull
  public final Button registrationNumberSwitchForeigner;

  @NonNull
  public final Button registrationNumberSwitchLocal;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView sectionHeaderFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userIdText;

  /**
   * Private, so instances come only from bind; each argument is stored as given.
   */
  private RegistrationInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView agentNumberText, @NonNull AppBarLayout appbar,
      @NonNull TextView companyNameText, @NonNull Button completeButton,
      @NonNull TextView contractTypeText, @NonNull GridLayout gridLayout,
      @NonNull ClearEditText registrationNumberEndEditText,
      @NonNull ClearEditText registrationNumberFrontEditText,
      @NonNull LinearLayout registrationNumberSwitch,
      @NonNull Button registrationNumberSwitchForeigner,
      @NonNull Button registrationNumberSwitchLocal, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView sectionHeaderFrame, @NonNull Toolbar toolbar,
      @NonNull TextView userIdText) {
    this.rootView = rootView;
    this.agentNumberText = agentNumberText;
    this.appbar = appbar;
    this.companyNameText = companyNameText;
    this.completeButton = completeButton;
    this.contractTypeText = contractTypeText;
    this.gridLayout = gridLayout;
    this.registrationNumberEndEditText = registrationNumberEndEditText;
    this.registrationNumberFrontEditText = registrationNumberFrontEditText;
    this.registrationNumberSwitch = registrationNumberSwitch;
    this.registrationNumberSwitchForeigner = registrationNumberSwitchForeigner;
    this.registrationNumberSwitchLocal = registrationNumberSwitchLocal;
    this.rootLayout = rootLayout;
    this.sectionHeaderFrame = sectionHeaderFrame;
    this.toolbar = toolbar;
    this.userIdText = userIdText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // The lookups below follow alphabetical order of the IDs, and id is set before each. With
    // completeButton and userIdText both absent, the message names completeButton.
    missingId: {
      id = R.id.agentNumberText;
      TextView agentNumberText = rootView.findViewById(id);
      if (agentNumberText == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.companyNameText;
      TextView companyNameText = rootView.findViewById(id);
      if (companyNameText == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.contractTypeText;
      TextView contractTypeText = rootView.findViewById(id);
      if (contractTypeText == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.registrationNumberEndEditText;
      ClearEditText registrationNumberEndEditText = rootView.findViewById(id);
      if (registrationNumberEndEditText == null) {
        break missingId;
      }

      id = R.id.registrationNumberFrontEditText;
      ClearEditText registrationNumberFrontEditText = rootView.findViewById(id);
      if (registrationNumberFrontEditText == null) {
        break missingId;
      }

      id = R.id.registrationNumberSwitch;
      LinearLayout registrationNumberSwitch = rootView.findViewById(id);
      if (registrationNumberSwitch == null) {
        break missingId;
      }

      id = R.id.registrationNumberSwitchForeigner;
      Button registrationNumberSwitchForeigner = rootView.findViewById(id);
      if (registrationNumberSwitchForeigner == null) {
        break missingId;
      }

      id = R.id.registrationNumberSwitchLocal;
      Button registrationNumberSwitchLocal = rootView.findViewById(id);
      if (registrationNumberSwitchLocal == null) {
        break missingId;
      }

      // Found like any other child, so a layout whose inner ConstraintLayout lacks this ID fails
      // here. A view with this ID that is not a ConstraintLayout would throw ClassCastException at
      // the assignment.
      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sectionHeaderFrame;
      TextView sectionHeaderFrame = rootView.findViewById(id);
      if (sectionHeaderFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userIdText;
      TextView userIdText = rootView.findViewById(id);
      if (userIdText == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is checked only now, after all fifteen lookups succeeded.
      return new RegistrationInfoBinding((CoordinatorLayout) rootView, agentNumberText, appbar,
          companyNameText, completeButton, contractTypeText, gridLayout,
          registrationNumberEndEditText, registrationNumberFrontEditText, registrationNumberSwitch,
          registrationNumberSwitchForeigner, registrationNumberSwitchLocal, rootLayout,
          sectionHeaderFrame, toolbar, userIdText);
    }
    // Reached only through a break; getResourceName turns the last ID tried into the full resource
    // name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
