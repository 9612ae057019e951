/*
 * Holds typed references to the views of one camera screen layout, resolved once from an already
 * inflated root so callers do not repeat findViewById. The static bind method is the only way to
 * get an instance: it looks up each required id in a fixed order, and the private constructor just
 * stores the results in final fields. The root also serves as contentLayout, so those two
 * references are the same ConstraintLayout. There is no inflate helper here, so the caller
 * inflates the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class CameraBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its ConstraintLayout type holds because bind
   * casts the incoming root before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout bottomFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout cameraPermissionDeniedFrame;

  @NonNull
  public final TextView cameraPermissionDeniedText;

  @NonNull
  public final FrameLayout cameraPreviewFrame;

  @NonNull
  public final FrameLayout cameraSurfaceFrame;

  /**
   * Typed as a plain View, so any kind of view carrying this id satisfies the lookup, and
   * button-specific methods need a cast by the caller.
   */
  @NonNull
  public final View dummyButton;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final ImageButton flipButton;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final LinearLayout resultBottomFrame;

  @NonNull
  public final FrameLayout resultPreviewFrame;

  @NonNull
  public final ImageView resultPreviewImage;

  @NonNull
  public final Button retakeButton;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Button takeButton;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarFrame;

  @NonNull
  public final Button uploadButton;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument
   * except the root and contentLayout, both of which are the cast root.
   */
  private CameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton attachButton,
      @NonNull Guideline bottomGuideline, @NonNull Barrier bottomBarrier,
      @NonNull ConstraintLayout bottomFrame, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout cameraPermissionDeniedFrame,
      @NonNull TextView cameraPermissionDeniedText, @NonNull FrameLayout cameraPreviewFrame,
      @NonNull FrameLayout cameraSurfaceFrame, @NonNull View dummyButton,
      @NonNull ImageButton flashButton, @NonNull ImageButton flipButton,
      @NonNull Guideline leftGuideline, @NonNull LinearLayout resultBottomFrame,
      @NonNull FrameLayout resultPreviewFrame, @NonNull ImageView resultPreviewImage,
      @NonNull Button retakeButton, @NonNull Guideline rightGuideline, @NonNull Button takeButton,
      @NonNull Guideline topGuideline, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarFrame, @NonNull Button uploadButton) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.bottomGuideline = bottomGuideline;
    this.bottomBarrier = bottomBarrier;
    this.bottomFrame = bottomFrame;
    this.contentLayout = contentLayout;
    this.cameraPermissionDeniedFrame = cameraPermissionDeniedFrame;
    this.cameraPermissionDeniedText = cameraPermissionDeniedText;
    this.cameraPreviewFrame = cameraPreviewFrame;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
    this.dummyButton = dummyButton;
    this.flashButton = flashButton;
    this.flipButton = flipButton;
    this.leftGuideline = leftGuideline;
    this.resultBottomFrame = resultBottomFrame;
    this.resultPreviewFrame = resultPreviewFrame;
    this.resultPreviewImage = resultPreviewImage;
    this.retakeButton = retakeButton;
    this.rightGuideline = rightGuideline;
    this.takeButton = takeButton;
    this.topGuideline = topGuideline;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, so the binding and the inflated layout always share
    // one view tree.
    return rootView;
  }

  /**
   * Walks the required ids in declaration order and returns a binding only when every lookup
   * succeeds. findViewById searches rootView and all its descendants. A view found under an id but
   * of a different class fails with ClassCastException at the assignment. A missing view sends
   * control to the error path, which throws NullPointerException naming that id.
   */
  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A break leaves this block and skips the return, landing on the error path with id still
    // holding the failed lookup; for example, if attachButton and bgl are found but bottomBarrier
    // is not, id equals R.id.bottomBarrier there.
    missingId: {
      id = R.id.attachButton;
      ImageButton attachButton = rootView.findViewById(id);
      if (attachButton == null) {
        break missingId;
      }

      // The field name and the id name differ here; only the id has to match the layout.
      id = R.id.bgl;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      ConstraintLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      // contentLayout is not looked up: it is the root cast to ConstraintLayout, so it needs no
      // null check and is the same object as the private rootView.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.cameraPermissionDeniedFrame;
      FrameLayout cameraPermissionDeniedFrame = rootView.findViewById(id);
      if (cameraPermissionDeniedFrame == null) {
        break missingId;
      }

      // The id ends in TextView while the field does not; renaming either one does not affect the
      // other.
      id = R.id.cameraPermissionDeniedTextView;
      TextView cameraPermissionDeniedText = rootView.findViewById(id);
      if (cameraPermissionDeniedText == null) {
        break missingId;
      }

      id = R.id.cameraPreviewFrame;
      FrameLayout cameraPreviewFrame = rootView.findViewById(id);
      if (cameraPreviewFrame == null) {
        break missingId;
      }

      id = R.id.cameraSurfaceFrame;
      FrameLayout cameraSurfaceFrame = rootView.findViewById(id);
      if (cameraSurfaceFrame == null) {
        break missingId;
      }

      id = R.id.dummyButton;
      View dummyButton = rootView.findViewById(id);
      if (dummyButton == null) {
        break missingId;
      }

      id = R.id.flashButton;
      ImageButton flashButton = rootView.findViewById(id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.flipButton;
      ImageButton flipButton = rootView.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.lgl;
      Guideline leftGuideline = rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.resultBottomFrame;
      LinearLayout resultBottomFrame = rootView.findViewById(id);
      if (resultBottomFrame == null) {
        break missingId;
      }

      id = R.id.resultPreviewFrame;
      FrameLayout resultPreviewFrame = rootView.findViewById(id);
      if (resultPreviewFrame == null) {
        break missingId;
      }

      id = R.id.resultPreviewImageView;
      ImageView resultPreviewImage = rootView.findViewById(id);
      if (resultPreviewImage == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      Button retakeButton = rootView.findViewById(id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.rgl;
      Guideline rightGuideline = rootView.findViewById(id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.takeButton;
      Button takeButton = rootView.findViewById(id);
      if (takeButton == null) {
        break missingId;
      }

      id = R.id.tgl;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarFrame;
      FrameLayout toolbarFrame = rootView.findViewById(id);
      if (toolbarFrame == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      Button uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the constructor's root
      // parameter.
      return new CameraBinding((ConstraintLayout) rootView, attachButton, bottomGuideline,
          bottomBarrier, bottomFrame, contentLayout, cameraPermissionDeniedFrame,
          cameraPermissionDeniedText, cameraPreviewFrame, cameraSurfaceFrame, dummyButton,
          flashButton, flipButton, leftGuideline, resultBottomFrame, resultPreviewFrame,
          resultPreviewImage, retakeButton, rightGuideline, takeButton, topGuideline, toolbar,
          toolbarFrame, uploadButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
