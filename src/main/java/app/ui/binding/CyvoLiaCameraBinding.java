/*
 * Binds a ConstraintLayout root to its retake Button, cyvoLiaImageView, Toolbar and toolbarFrame.
 * The class has no inflate method, so callers inflate the layout themselves and pass the result to
 * bind. bind looks each child up by id and returns an instance whose public final fields point at
 * those children, while getRoot returns the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class CyvoLiaCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button retakeButton;

  @NonNull
  public final ImageView cyvoLiaImageView;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the view under this id
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarFrame;

  private CyvoLiaCameraBinding(@NonNull ConstraintLayout root,
      @NonNull Button retakeButton, @NonNull ImageView cyvoLiaImageView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarFrame) {
    this.root = root;
    this.retakeButton = retakeButton;
    this.cyvoLiaImageView = cyvoLiaImageView;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Finds retakeButton, cyvoLiaImageView, toolbar and toolbarFrame in that order. The first
   * one not found under rootView is named in the NullPointerException, and the rest are not
   * searched.
   */
  @NonNull
  public static CyvoLiaCameraBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.retakeButton;
      Button retakeButton = rootView.findViewById(id);
      if (retakeButton == null) {
        break missingId;
      }
      id = R.id.cyvoLiaImageView;
      ImageView cyvoLiaImageView = rootView.findViewById(id);
      if (cyvoLiaImageView == null) {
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

      // rootView must be a ConstraintLayout; the cast comes after all four lookups, so a wrong
      // root type only shows up once every child has been found.
      return new CyvoLiaCameraBinding((ConstraintLayout) rootView, retakeButton,
          cyvoLiaImageView, toolbar, toolbarFrame);
    }
    // If getResourceName cannot resolve id, it throws Resources.NotFoundException in place of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
