/*
 * Wraps a view whose root is a FrameLayout and exposes that same object twice, through getRoot()
 * and through the public frameLayout field. ContainerWithStatusBinding calls bind() to wrap its
 * nested status view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConnectionStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private ConnectionStatusBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionStatusBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would be stored silently in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frameLayout = (FrameLayout) rootView;

    return new ConnectionStatusBinding((FrameLayout) rootView, frameLayout);
  }
}
