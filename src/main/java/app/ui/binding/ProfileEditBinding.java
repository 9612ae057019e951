/*
 * Binds a profile-editing screen rooted in a CoordinatorLayout, exposing sixteen child views as
 * public final fields. These are four ClearEditText inputs, five TextViews, two Buttons, a
 * GridLayout, two ConstraintLayouts, the app bar and the toolbar. bind resolves the IDs in
 * alphabetical order of their names, which is also the constructor's parameter order, and throws a
 * NullPointerException naming the first absent one. Only after every lookup succeeds does it cast
 * the root and construct the instance, so none of the fields is ever null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ClearEditText addressDetailEditText;

  @NonNull
  public final Button addressSearchButton;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final ClearEditText emailEditText;

  @NonNull
  public final ClearEditText emergencyContactEditText;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final TextView necessaryInputFieldGuide;

  @NonNull
  public final ClearEditText phoneNumberEditText;

  /**
   * A ConstraintLayout found by ID inside the tree, held separately from the CoordinatorLayout
   * root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout sectionHeaderFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView wrongEmailFormatText;

  @NonNull
  public final TextView wrongEmergencyContactFormatText;

  @NonNull
  public final TextView wrongPhoneNumberFormatText;

  /**
   * Private; only bind calls it, after confirming all sixteen views exist.
   */
  private ProfileEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ClearEditText addressDetailEditText, @NonNull Button addressSearchButton,
      @NonNull TextView addressText, @NonNull AppBarLayout appbar,
      @NonNull Button completeButton, @NonNull ClearEditText emailEditText,
      @NonNull ClearEditText emergencyContactEditText, @NonNull GridLayout gridLayout,
      @NonNull TextView necessaryInputFieldGuide, @NonNull ClearEditText phoneNumberEditText,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout sectionHeaderFrame,
      @NonNull Toolbar toolbar, @NonNull TextView wrongEmailFormatText,
      @NonNull TextView wrongEmergencyContactFormatText,
      @NonNull TextView wrongPhoneNumberFormatText) {
    this.rootView = rootView;
    this.addressDetailEditText = addressDetailEditText;
    this.addressSearchButton = addressSearchButton;
    this.addressText = addressText;
    this.appbar = appbar;
    this.completeButton = completeButton;
    this.emailEditText = emailEditText;
    this.emergencyContactEditText = emergencyContactEditText;
    this.gridLayout = gridLayout;
    this.necessaryInputFieldGuide = necessaryInputFieldGuide;
    this.phoneNumberEditText = phoneNumberEditText;
    this.rootLayout = rootLayout;
    this.sectionHeaderFrame = sectionHeaderFrame;
    this.toolbar = toolbar;
    this.wrongEmailFormatText = wrongEmailFormatText;
    this.wrongEmergencyContactFormatText = wrongEmergencyContactFormatText;
    this.wrongPhoneNumberFormatText = wrongPhoneNumberFormatText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Same object that was passed to bind, now typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that the error path below can name the lookup that failed.
    int id;
    missingId: {
      id = R.id.addressDetailEditText;
      // findViewById searches the root and its descendants. A view with this ID that is not a
      // ClearEditText fails the assignment's cast with ClassCastException instead of reaching the
      // missing-ID path.
      ClearEditText addressDetailEditText = rootView.findViewById(id);
      if (addressDetailEditText == null) {
        break missingId;
      }

      id = R.id.addressSearchButton;
      Button addressSearchButton = rootView.findViewById(id);
      if (addressSearchButton == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.appbar;
      // appbar comes after the three address views because the order is alphabetical by ID name.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      ClearEditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emergencyContactEditText;
      ClearEditText emergencyContactEditText = rootView.findViewById(id);
      if (emergencyContactEditText == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.necessaryInputFieldGuide;
      TextView necessaryInputFieldGuide = rootView.findViewById(id);
      if (necessaryInputFieldGuide == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      ClearEditText phoneNumberEditText = rootView.findViewById(id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // Looked up by ID like every other child, independently of the root passed in.
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sectionHeaderFrame;
      ConstraintLayout sectionHeaderFrame = rootView.findViewById(id);
      if (sectionHeaderFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrongEmailFormatText;
      TextView wrongEmailFormatText = rootView.findViewById(id);
      if (wrongEmailFormatText == null) {
        break missingId;
      }

      id = R.id.wrongEmergencyContactFormatText;
      TextView wrongEmergencyContactFormatText = rootView.findViewById(id);
      if (wrongEmergencyContactFormatText == null) {
        break missingId;
      }

      // Final check; passing it means every one of the sixteen IDs resolved.
      id = R.id.wrongPhoneNumberFormatText;
      TextView wrongPhoneNumberFormatText = rootView.findViewById(id);
      if (wrongPhoneNumberFormatText == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout is reported only
      // after all child lookups succeed.
      return new ProfileEditBinding((CoordinatorLayout) rootView, addressDetailEditText,
          addressSearchButton, addressText, appbar, completeButton, emailEditText,
          emergencyContactEditText, gridLayout, necessaryInputFieldGuide, phoneNumberEditText,
          rootLayout, sectionHeaderFrame, toolbar, wrongEmailFormatText,
          wrongEmergencyContactFormatText, wrongPhoneNumberFormatText);
    }
    // Example: with the address views, appbar and completeButton present but emailEditText absent,
    // id holds R.id.emailEditText and the message ends with that ID's full resource name. The ten
    // lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance exists, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
