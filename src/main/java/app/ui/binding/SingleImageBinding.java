/*
 * Wraps a root that is itself an ImageView: bind null-checks it, casts it once, and stores it as
 * both the root and image.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private SingleImageBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup here, and a root that is not an ImageView throws ClassCastException.
    ImageView image = (ImageView) rootView;

    return new SingleImageBinding((ImageView) rootView, image);
  }
}
