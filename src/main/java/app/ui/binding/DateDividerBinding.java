/*
 * Wraps an already inflated divider row: bind looks up the date text and the divider line under
 * the given root and keeps them, with the root, in one immutable holder. There is no inflate
 * method, so callers inflate the layout themselves and pass its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class DateDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View divider;

  private DateDividerBinding(@NonNull LinearLayout root, @NonNull TextView dateText,
      @NonNull View divider) {
    this.root = root;
    this.dateText = dateText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DateDividerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a view is missing the break leaves id holding that view's
    // id for the error message below.
    missingId: {
      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new DateDividerBinding((LinearLayout) rootView, dateText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
