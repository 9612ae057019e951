/*
 * Wraps a loading layout whose root is a FrameLayout holding a MaterialProgressBar; bind checks
 * that the progress bar is present and returns a binding that exposes both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class PartialLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * container is the root itself, not a child, so container and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialProgressBar progressBar;

  private PartialLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull MaterialProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialLoadingBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException before the progress bar is checked.
    FrameLayout container = (FrameLayout) rootView;

    String missingId;
    int id;

    // progressBar
    MaterialProgressBar progressBar;
    id = R.id.progressBar;
    progressBar = rootView.findViewById(id);
    if (progressBar == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PartialLoadingBinding((FrameLayout) rootView, container, progressBar);
  }
}
