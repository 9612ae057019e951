/*
 * Holds nineteen typed child views of a form under a CoordinatorLayout root, so screen code can
 * fill the inputs, read them back and wire the buttons without doing its own lookups. bind is the
 * only way to get an instance. It resolves the ids beneath the given root in a fixed order and,
 * when all are present, passes every view and the cast root to the private constructor. The fields
 * are final and set once. A view replaced in the tree afterwards is not picked up unless bind runs
 * again on the new tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;

/**
 * Holds references to the views of the driver license layout, whose root is a CoordinatorLayout.
 * bind resolves all of them together and fails on the first one that is absent.
 */
public final class DriverLicenseRegistrationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final FlexboxLayout checkboxFrame;

  /**
   * completeButton and retakeButton share the ScalableButton type, so only their ids in bind keep
   * them apart.
   */
  @NonNull
  public final ScalableButton completeButton;

  @NonNull
  public final ConstraintLayout contentFrame;

  @NonNull
  public final ImageView driverLicenseImage;

  @NonNull
  public final TextView driverLicenseRegistrationGuideLabel1;

  @NonNull
  public final TextView driverLicenseRegistrationGuideLabel2;

  /**
   * Five fields are EditText: expiredAtInput, identificationNumberInput, issuedAtInput,
   * licenseNumberInput and nameInput. regionInput is declared as TextView instead.
   */
  @NonNull
  public final EditText expiredAtInput;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * guideDivider and guideOval are typed as plain View, so a view of any class carrying those ids
   * is accepted.
   */
  @NonNull
  public final View guideDivider;

  @NonNull
  public final View guideOval;

  @NonNull
  public final EditText identificationNumberInput;

  @NonNull
  public final EditText issuedAtInput;

  @NonNull
  public final EditText licenseNumberInput;

  @NonNull
  public final EditText nameInput;

  /**
   * Declared as TextView, so callers get only the TextView API through this field.
   */
  @NonNull
  public final TextView regionInput;

  @NonNull
  public final ScalableButton retakeButton;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. Neither class extends the
   * other, so a platform Toolbar under this id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * This is private, so only bind creates instances. Keep the argument order in step with the call
   * in bind: several parameters share the EditText, TextView or ScalableButton type, and a swap
   * would still compile.
   */
  private DriverLicenseRegistrationBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout bottomFrame, @NonNull FlexboxLayout checkboxFrame,
      @NonNull ScalableButton completeButton, @NonNull ConstraintLayout contentFrame,
      @NonNull ImageView driverLicenseImage, @NonNull TextView driverLicenseRegistrationGuideLabel1,
      @NonNull TextView driverLicenseRegistrationGuideLabel2, @NonNull EditText expiredAtInput,
      @NonNull GridLayout gridLayout, @NonNull View guideDivider, @NonNull View guideOval,
      @NonNull EditText identificationNumberInput, @NonNull EditText issuedAtInput,
      @NonNull EditText licenseNumberInput, @NonNull EditText nameInput,
      @NonNull TextView regionInput, @NonNull ScalableButton retakeButton,
      @NonNull Toolbar toolbar) {
    // These are plain field copies with no checks. The non-null guarantee comes entirely from bind
    // rejecting every null before it calls here.
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomFrame = bottomFrame;
    this.checkboxFrame = checkboxFrame;
    this.completeButton = completeButton;
    this.contentFrame = contentFrame;
    this.driverLicenseImage = driverLicenseImage;
    this.driverLicenseRegistrationGuideLabel1 = driverLicenseRegistrationGuideLabel1;
    this.driverLicenseRegistrationGuideLabel2 = driverLicenseRegistrationGuideLabel2;
    this.expiredAtInput = expiredAtInput;
    this.gridLayout = gridLayout;
    this.guideDivider = guideDivider;
    this.guideOval = guideOval;
    this.identificationNumberInput = identificationNumberInput;
    this.issuedAtInput = issuedAtInput;
    this.licenseNumberInput = licenseNumberInput;
    this.nameInput = nameInput;
    this.regionInput = regionInput;
    this.retakeButton = retakeButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the cast root kept at construction; it is never looked up again.
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id in lookup order. Throws
   * ClassCastException if a view with one of these ids has another class, or if rootView is not a
   * CoordinatorLayout.
   */
  @NonNull
  public static DriverLicenseRegistrationBinding bind(@NonNull View rootView) {
    // This stays in scope after the labeled block, so the error path knows which lookup failed.
    int id;
    // A label on a plain block. break missingId jumps past the return to the error path, which
    // gives one exit for all nineteen misses without nesting.
    missingId: {
      // The resource id is spelled appbar, while the field is appBar.
      id = R.id.appbar;
      // The explicit casts in this method add nothing over findViewById's generic return. Either
      // way, a view of the wrong class throws ClassCastException here, before the null check runs.
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup. After a break, id can only be the one just
      // tried, never an earlier success.
      id = R.id.bottomFrame;
      LinearLayout bottomFrame = (LinearLayout) rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.checkboxFrame;
      FlexboxLayout checkboxFrame = (FlexboxLayout) rootView.findViewById(id);
      if (checkboxFrame == null) {
        break missingId;
      }

      id = R.id.completeButton;
      // The cast accepts ScalableButton or a subclass; any other view class under this id throws
      // ClassCastException.
      ScalableButton completeButton = (ScalableButton) rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      ConstraintLayout contentFrame = (ConstraintLayout) rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.driverLicenseImage;
      ImageView driverLicenseImage = (ImageView) rootView.findViewById(id);
      if (driverLicenseImage == null) {
        break missingId;
      }

      id = R.id.driverLicenseRegistrationGuideLabel1;
      TextView driverLicenseRegistrationGuideLabel1 = (TextView) rootView.findViewById(id);
      if (driverLicenseRegistrationGuideLabel1 == null) {
        break missingId;
      }

      // Label1 is looked up before Label2, so if both are absent the message names Label1.
      id = R.id.driverLicenseRegistrationGuideLabel2;
      TextView driverLicenseRegistrationGuideLabel2 = (TextView) rootView.findViewById(id);
      if (driverLicenseRegistrationGuideLabel2 == null) {
        break missingId;
      }

      id = R.id.expiredAtInput;
      EditText expiredAtInput = (EditText) rootView.findViewById(id);
      if (expiredAtInput == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = (GridLayout) rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.guideDivider;
      // There is no cast here, so this lookup can fail only when the view is absent, never on its
      // type.
      View guideDivider = rootView.findViewById(id);
      if (guideDivider == null) {
        break missingId;
      }

      id = R.id.guideOval;
      View guideOval = rootView.findViewById(id);
      if (guideOval == null) {
        break missingId;
      }

      id = R.id.identificationNumberInput;
      EditText identificationNumberInput = (EditText) rootView.findViewById(id);
      if (identificationNumberInput == null) {
        break missingId;
      }

      id = R.id.issuedAtInput;
      EditText issuedAtInput = (EditText) rootView.findViewById(id);
      if (issuedAtInput == null) {
        break missingId;
      }

      id = R.id.licenseNumberInput;
      EditText licenseNumberInput = (EditText) rootView.findViewById(id);
      if (licenseNumberInput == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = (EditText) rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.regionInput;
      // The TextView cast also accepts an EditText under this id, since EditText extends TextView.
      TextView regionInput = (TextView) rootView.findViewById(id);
      if (regionInput == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      ScalableButton retakeButton = (ScalableButton) rootView.findViewById(id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the last child lookup. Passing it means all nineteen views were found.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when every lookup found a view. The root is cast last, so a missing
      // child is reported ahead of a wrong root type.
      return new DriverLicenseRegistrationBinding((CoordinatorLayout) rootView, appBar, bottomFrame,
          checkboxFrame, completeButton, contentFrame, driverLicenseImage,
          driverLicenseRegistrationGuideLabel1, driverLicenseRegistrationGuideLabel2, expiredAtInput,
          gridLayout, guideDivider, guideOval, identificationNumberInput, issuedAtInput,
          licenseNumberInput, nameInput, regionInput, retakeButton, toolbar);
    }
    // This runs only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if appbar is present but bottomFrame is absent, the second break leaves id at
    // R.id.bottomFrame. The message then ends with its full resource name in the
    // package:type/entry form that getResourceName returns. The String shares the label's name;
    // Java keeps labels and variables in separate namespaces, so both compile.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
