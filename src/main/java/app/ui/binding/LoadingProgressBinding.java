/*
 * Binds a loading screen whose root is a ConstraintLayout, using the same lookup pattern as the
 * other bindings here. bind finds ten views by ID in field order, null-checks each one, and hands
 * them to a private constructor that stores them. The first null result ends the search with a
 * NullPointerException carrying that view's resource name. Unlike the other two bindings, the root
 * is kept in no second public field, and it is cast only in the final return.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class LoadingProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView cameraPermissionDeniedTextView;

  @NonNull
  public final Button cancelButton;

  /**
   * Typed as plain View, so bind stores the lookup result without any cast, and a view of any
   * class carrying this ID is accepted.
   */
  @NonNull
  public final View loadingOverlayView;

  @NonNull
  public final FrameLayout loadingProgressView;

  @NonNull
  public final TextView loadingText;

  /**
   * Filled from the ID progress_bar; the field name is its camel-case form, unlike the other
   * fields, whose names match their IDs as written.
   */
  @NonNull
  public final MaterialProgressBar progressBar;

  /**
   * A ConstraintLayout Group refers to other views by ID rather than holding them as children, so
   * changing its visibility affects views that are not its descendants.
   */
  @NonNull
  public final Group progressViewGroup;

  @NonNull
  public final Button takeButton;

  @NonNull
  public final Toolbar toolbar;

  private LoadingProgressBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView cameraPermissionDeniedTextView, @NonNull Button cancelButton,
      @NonNull View loadingOverlayView, @NonNull FrameLayout loadingProgressView,
      @NonNull TextView loadingText, @NonNull MaterialProgressBar progressBar,
      @NonNull Group progressViewGroup, @NonNull Button takeButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cameraPermissionDeniedTextView = cameraPermissionDeniedTextView;
    this.cancelButton = cancelButton;
    this.loadingOverlayView = loadingOverlayView;
    this.loadingProgressView = loadingProgressView;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.progressViewGroup = progressViewGroup;
    this.takeButton = takeButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressBinding bind(@NonNull View view) {
    // Holds the ID of the current lookup so that, after a break, the code below can name the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) view.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cameraPermissionDeniedTextView;
      TextView cameraPermissionDeniedTextView = (TextView) view.findViewById(id);
      if (cameraPermissionDeniedTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = (Button) view.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.loadingOverlayView;
      View loadingOverlayView = view.findViewById(id);
      if (loadingOverlayView == null) {
        break missingId;
      }

      id = R.id.loadingProgressView;
      FrameLayout loadingProgressView = (FrameLayout) view.findViewById(id);
      if (loadingProgressView == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = (TextView) view.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      MaterialProgressBar progressBar = (MaterialProgressBar) view.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressViewGroup;
      Group progressViewGroup = (Group) view.findViewById(id);
      if (progressViewGroup == null) {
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

      // The only cast of the root. A root that is not a ConstraintLayout throws ClassCastException
      // here, and only once all ten lookups have succeeded; an absent view is therefore always
      // reported first.
      return new LoadingProgressBinding((ConstraintLayout) view, appbar,
          cameraPermissionDeniedTextView, cancelButton, loadingOverlayView, loadingProgressView,
          loadingText, progressBar, progressViewGroup, takeButton, toolbar);
    }
    // id still holds the last value written before the break, which is the ID whose lookup gave
    // null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
