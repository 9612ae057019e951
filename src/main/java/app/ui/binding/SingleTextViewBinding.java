/*
 * Binds a layout whose root is itself a single TextView, so no lookup by id takes place.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SingleTextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextViewBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail on a null root, this check reports it directly, with the
    // bare message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textView and rootView are the same object; a root of another type throws ClassCastException
    // here.
    TextView textView = (TextView) rootView;
    return new SingleTextViewBinding((TextView) rootView, textView);
  }
}
