/*
 * Binds a CoordinatorLayout-rooted screen by locating eight required child views once and keeping
 * them in public final fields. bind checks them in alphabetical order of their ID names, which
 * matches the constructor's parameter order. The first absent ID ends the search with a
 * NullPointerException naming it. Only when all eight resolve is the root cast and an instance
 * built, and getRoot returns that same cast root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class LicenseInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout driverLicenseFrame;

  @NonNull
  public final TextView identificationNumberText;

  @NonNull
  public final TextView licenseNumberInput;

  @NonNull
  public final TextView licenseTypeText;

  @NonNull
  public final Button reRegisterButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userNameText;

  /**
   * Only reachable from bind, which guarantees every argument is non-null.
   */
  private LicenseInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout driverLicenseFrame, @NonNull TextView identificationNumberText,
      @NonNull TextView licenseNumberInput, @NonNull TextView licenseTypeText,
      @NonNull Button reRegisterButton, @NonNull Toolbar toolbar,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.driverLicenseFrame = driverLicenseFrame;
    this.identificationNumberText = identificationNumberText;
    this.licenseNumberInput = licenseNumberInput;
    this.licenseTypeText = licenseTypeText;
    this.reRegisterButton = reRegisterButton;
    this.toolbar = toolbar;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseInfoBinding bind(@NonNull View rootView) {
    // Reassigned before each findViewById, so the error path knows which lookup failed.
    int id;
    missingId: {
      id = R.id.appbar;
      // findViewById searches the root and its descendants, and the result is cast by assignment.
      // A view with this ID but another type throws ClassCastException instead of taking the
      // missing-ID path.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.driverLicenseFrame;
      LinearLayout driverLicenseFrame = rootView.findViewById(id);
      if (driverLicenseFrame == null) {
        break missingId;
      }

      id = R.id.identificationNumberText;
      TextView identificationNumberText = rootView.findViewById(id);
      if (identificationNumberText == null) {
        break missingId;
      }

      id = R.id.licenseNumberInput;
      TextView licenseNumberInput = rootView.findViewById(id);
      if (licenseNumberInput == null) {
        break missingId;
      }

      id = R.id.licenseTypeText;
      TextView licenseTypeText = rootView.findViewById(id);
      if (licenseTypeText == null) {
        break missingId;
      }

      id = R.id.reRegisterButton;
      Button reRegisterButton = rootView.findViewById(id);
      if (reRegisterButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userNameText;
      // Last lookup; reaching the return below means all eight were found.
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout or this cast throws.
      return new LicenseInfoBinding((CoordinatorLayout) rootView, appbar, driverLicenseFrame,
          identificationNumberText, licenseNumberInput, licenseTypeText, reRegisterButton, toolbar,
          userNameText);
    }
    // Example: if only userNameText is missing, all seven earlier lookups succeed, id holds
    // R.id.userNameText, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
