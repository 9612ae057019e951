/*
 * Binds a delivery-photo screen whose root is a CoordinatorLayout. bind looks up each child view
 * by resource ID under the given root and null-checks it before moving on. It then passes every
 * view found to the private constructor, which only stores them. The root is kept twice: once as
 * the value getRoot returns and once as the public rootLayout field. The first lookup that yields
 * null ends the search with a NullPointerException naming that ID, so a caller gets either a fully
 * populated binding or an exception, not a partly filled instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class DeliveryPhotoStepBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to CoordinatorLayout, and the object getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button adaptedLocationButton;

  @NonNull
  public final LinearLayout adaptedLocationLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout bottomFrame;

  /**
   * Not looked up by ID. bind fills it with the same root view it stores in rootView, so
   * rootLayout and getRoot() are one object, and changes made through either show on the other.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView cameraPermissionDeniedTextView;

  @NonNull
  public final FrameLayout cameraPreviewFrame;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final ImageButton flipButton;

  /**
   * The location and reason RadioButtons and their EditTexts are held as independent fields. The
   * binding records no link between a button and the RadioGroup it sits in, so callers that need
   * that relation must ask the group itself.
   */
  @NonNull
  public final RadioButton locationCommonEntrance;

  @NonNull
  public final RadioButton locationCustom;

  @NonNull
  public final EditText locationCustomEditText;

  @NonNull
  public final RadioButton locationDeliveryBox;

  @NonNull
  public final RadioButton locationDoor;

  @NonNull
  public final RadioGroup locationGroup;

  @NonNull
  public final RadioGroup locationMessage;

  @NonNull
  public final RadioButton locationSecurityOffice;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout previewStepFrame;

  @NonNull
  public final RadioButton reasonCustom;

  @NonNull
  public final EditText reasonCustomEditText;

  @NonNull
  public final RadioButton reasonCustomerRequest;

  @NonNull
  public final RadioButton reasonNoAccess;

  @NonNull
  public final RadioButton reasonPasswordMismatch;

  @NonNull
  public final LinearLayout resultBottomFrame;

  @NonNull
  public final Button retakeButton;

  @NonNull
  public final Button takeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button uploadButton;

  @NonNull
  public final ImageView uploadCandidateImageView;

  @NonNull
  public final LinearLayout uploadStepFrame;

  /**
   * Private, so bind is the only way to obtain an instance. It copies each argument into the field
   * of the same name, performs no checks of its own, and relies on bind having already rejected
   * every null lookup.
   */
  private DeliveryPhotoStepBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button adaptedLocationButton, @NonNull LinearLayout adaptedLocationLayout,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout bottomFrame,
      @NonNull CoordinatorLayout rootLayout, @NonNull TextView cameraPermissionDeniedTextView,
      @NonNull FrameLayout cameraPreviewFrame, @NonNull ImageButton flashButton,
      @NonNull ImageButton flipButton, @NonNull RadioButton locationCommonEntrance,
      @NonNull RadioButton locationCustom, @NonNull EditText locationCustomEditText,
      @NonNull RadioButton locationDeliveryBox, @NonNull RadioButton locationDoor,
      @NonNull RadioGroup locationGroup, @NonNull RadioGroup locationMessage,
      @NonNull RadioButton locationSecurityOffice, @NonNull Button nextButton,
      @NonNull LinearLayout previewStepFrame, @NonNull RadioButton reasonCustom,
      @NonNull EditText reasonCustomEditText, @NonNull RadioButton reasonCustomerRequest,
      @NonNull RadioButton reasonNoAccess, @NonNull RadioButton reasonPasswordMismatch,
      @NonNull LinearLayout resultBottomFrame, @NonNull Button retakeButton,
      @NonNull Button takeButton, @NonNull Toolbar toolbar, @NonNull Button uploadButton,
      @NonNull ImageView uploadCandidateImageView, @NonNull LinearLayout uploadStepFrame) {
    this.rootView = rootView;
    this.adaptedLocationButton = adaptedLocationButton;
    this.adaptedLocationLayout = adaptedLocationLayout;
    this.appbar = appbar;
    this.bottomFrame = bottomFrame;
    this.rootLayout = rootLayout;
    this.cameraPermissionDeniedTextView = cameraPermissionDeniedTextView;
    this.cameraPreviewFrame = cameraPreviewFrame;
    this.flashButton = flashButton;
    this.flipButton = flipButton;
    this.locationCommonEntrance = locationCommonEntrance;
    this.locationCustom = locationCustom;
    this.locationCustomEditText = locationCustomEditText;
    this.locationDeliveryBox = locationDeliveryBox;
    this.locationDoor = locationDoor;
    this.locationGroup = locationGroup;
    this.locationMessage = locationMessage;
    this.locationSecurityOffice = locationSecurityOffice;
    this.nextButton = nextButton;
    this.previewStepFrame = previewStepFrame;
    this.reasonCustom = reasonCustom;
    this.reasonCustomEditText = reasonCustomEditText;
    this.reasonCustomerRequest = reasonCustomerRequest;
    this.reasonNoAccess = reasonNoAccess;
    this.reasonPasswordMismatch = reasonPasswordMismatch;
    this.resultBottomFrame = resultBottomFrame;
    this.retakeButton = retakeButton;
    this.takeButton = takeButton;
    this.toolbar = toolbar;
    this.uploadButton = uploadButton;
    this.uploadCandidateImageView = uploadCandidateImageView;
    this.uploadStepFrame = uploadStepFrame;
  }

  /**
   * Implements ViewBinding with a narrower return type, so callers get the CoordinatorLayout
   * without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated root of this screen's layout. findViewById searches that view and its
   * descendants, and each cast assumes the view carrying the ID has the stated class; a mismatch
   * throws ClassCastException rather than the missing-view message. Lookups run in field order, so
   * when several IDs are absent only the first one reached is reported. For example, with both
   * flashButton and toolbar absent, the exception names flashButton and the toolbar lookup never
   * runs.
   */
  @NonNull
  public static DeliveryPhotoStepBinding bind(@NonNull View view) {
    // Declared outside the labeled block so it is still readable after a break. Each step writes
    // its ID here before the lookup, so at the throw it holds exactly the ID whose lookup returned
    // null.
    int id;
    // The labeled block gives one exit for every failure: each null check breaks out to the code
    // after the block, while the success path returns from inside it and so never reaches the
    // throw.
    missingId: {
      id = R.id.adaptedLocationButton;
      Button adaptedLocationButton = (Button) view.findViewById(id);
      if (adaptedLocationButton == null) {
        break missingId;
      }

      id = R.id.adaptedLocationLayout;
      LinearLayout adaptedLocationLayout = (LinearLayout) view.findViewById(id);
      if (adaptedLocationLayout == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) view.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      ConstraintLayout bottomFrame = (ConstraintLayout) view.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      // The root is cast without writing id. A root that is not a CoordinatorLayout therefore
      // fails here with ClassCastException, and only after the four lookups above have succeeded.
      // That means an absent adaptedLocationButton is reported before a wrong root type.
      CoordinatorLayout rootLayout = (CoordinatorLayout) view;

      id = R.id.cameraPermissionDeniedTextView;
      TextView cameraPermissionDeniedTextView = (TextView) view.findViewById(id);
      if (cameraPermissionDeniedTextView == null) {
        break missingId;
      }

      id = R.id.cameraPreviewFrame;
      FrameLayout cameraPreviewFrame = (FrameLayout) view.findViewById(id);
      if (cameraPreviewFrame == null) {
        break missingId;
      }

      id = R.id.flashButton;
      ImageButton flashButton = (ImageButton) view.findViewById(id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.flipButton;
      ImageButton flipButton = (ImageButton) view.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.locationCommonEntrance;
      RadioButton locationCommonEntrance = (RadioButton) view.findViewById(id);
      if (locationCommonEntrance == null) {
        break missingId;
      }

      id = R.id.locationCustom;
      RadioButton locationCustom = (RadioButton) view.findViewById(id);
      if (locationCustom == null) {
        break missingId;
      }

      id = R.id.locationCustomEditText;
      EditText locationCustomEditText = (EditText) view.findViewById(id);
      if (locationCustomEditText == null) {
        break missingId;
      }

      id = R.id.locationDeliveryBox;
      RadioButton locationDeliveryBox = (RadioButton) view.findViewById(id);
      if (locationDeliveryBox == null) {
        break missingId;
      }

      id = R.id.locationDoor;
      RadioButton locationDoor = (RadioButton) view.findViewById(id);
      if (locationDoor == null) {
        break missingId;
      }

      id = R.id.locationGroup;
      RadioGroup locationGroup = (RadioGroup) view.findViewById(id);
      if (locationGroup == null) {
        break missingId;
      }

      id = R.id.locationMessage;
      RadioGroup locationMessage = (RadioGroup) view.findViewById(id);
      if (locationMessage == null) {
        break missingId;
      }

      id = R.id.locationSecurityOffice;
      RadioButton locationSecurityOffice = (RadioButton) view.findViewById(id);
      if (locationSecurityOffice == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = (Button) view.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previewStepFrame;
      LinearLayout previewStepFrame = (LinearLayout) view.findViewById(id);
      if (previewStepFrame == null) {
        break missingId;
      }

      id = R.id.reasonCustom;
      RadioButton reasonCustom = (RadioButton) view.findViewById(id);
      if (reasonCustom == null) {
        break missingId;
      }

      id = R.id.reasonCustomEditText;
      EditText reasonCustomEditText = (EditText) view.findViewById(id);
      if (reasonCustomEditText == null) {
        break missingId;
      }

      id = R.id.reasonCustomerRequest;
      RadioButton reasonCustomerRequest = (RadioButton) view.findViewById(id);
      if (reasonCustomerRequest == null) {
        break missingId;
      }

      id = R.id.reasonNoAccess;
      RadioButton reasonNoAccess = (RadioButton) view.findViewById(id);
      if (reasonNoAccess == null) {
        break missingId;
      }

      id = R.id.reasonPasswordMismatch;
      RadioButton reasonPasswordMismatch = (RadioButton) view.findViewById(id);
      if (reasonPasswordMismatch == null) {
        break missingId;
      }

      id = R.id.resultBottomFrame;
      LinearLayout resultBottomFrame = (LinearLayout) view.findViewById(id);
      if (resultBottomFrame == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      Button retakeButton = (Button) view.findViewById(id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.takeButton;
      Button takeButton = (Button) view.findViewById(id);
      if (takeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) view.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      Button uploadButton = (Button) view.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.uploadCandidateImageView;
      ImageView uploadCandidateImageView = (ImageView) view.findViewById(id);
      if (uploadCandidateImageView == null) {
        break missingId;
      }

      id = R.id.uploadStepFrame;
      LinearLayout uploadStepFrame = (LinearLayout) view.findViewById(id);
      if (uploadStepFrame == null) {
        break missingId;
      }

      // The view goes in twice, as rootView and, through the earlier cast, as rootLayout. This
      // repeated cast cannot fail once that earlier one has passed.
      return new DeliveryPhotoStepBinding((CoordinatorLayout) view, adaptedLocationButton,
          adaptedLocationLayout, appbar, bottomFrame, rootLayout, cameraPermissionDeniedTextView,
          cameraPreviewFrame, flashButton, flipButton, locationCommonEntrance, locationCustom,
          locationCustomEditText, locationDeliveryBox, locationDoor, locationGroup, locationMessage,
          locationSecurityOffice, nextButton, previewStepFrame, reasonCustom, reasonCustomEditText,
          reasonCustomerRequest, reasonNoAccess, reasonPasswordMismatch, resultBottomFrame,
          retakeButton, takeButton, toolbar, uploadButton, uploadCandidateImageView,
          uploadStepFrame);
    }
    // Reached only through a break. It turns the numeric ID into its full resource name for a
    // readable message. getResourceName throws Resources.NotFoundException instead if the ID has
    // no name in the view's resources.
    String missingId = view.getResources().getResourceName(id);
    // The fixed prefix plus the resource name form the whole message. For a null toolbar lookup it
    // ends with the resource name of R.id.toolbar, so the absent view can be read straight from
    // the log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
