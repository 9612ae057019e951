/*
 * Holds a popup's root ConstraintLayout together with a message text, a close button and a
 * container. Its fields are not final, so they can be reassigned after construction, and getRoot
 * returns whatever root is currently stored.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PopupBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ScalableTextView messageText;

  @NonNull
  public AppCompatImageButton closeButton;

  @NonNull
  public ConstraintLayout container;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
