/*
 * Wraps a layout that is a single TextView, exposing it both through getRoot and as textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SimpleTextBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this check is what stops a null root; casting
    // null would not throw and would yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;
    return new SimpleTextBinding((TextView) rootView, textView);
  }
}
