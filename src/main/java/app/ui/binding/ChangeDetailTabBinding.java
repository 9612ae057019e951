/*
 * Holds typed references to a LinearLayout root and its three buttons changeToAllButton,
 * changeToInfoButton and changeToTimeButton. bind is the only way to get an instance: it finds
 * each button under the given view by id, then casts that view to LinearLayout, and throws
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class ChangeDetailTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button changeToAllButton;

  @NonNull
  public final Button changeToInfoButton;

  @NonNull
  public final Button changeToTimeButton;

  private ChangeDetailTabBinding(@NonNull LinearLayout root, @NonNull Button changeToAllButton,
      @NonNull Button changeToInfoButton, @NonNull Button changeToTimeButton) {
    this.root = root;
    this.changeToAllButton = changeToAllButton;
    this.changeToInfoButton = changeToInfoButton;
    this.changeToTimeButton = changeToTimeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChangeDetailTabBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.changeToAllButton;
      // findViewById checks rootView itself and then its descendants, so the button may sit at any
      // depth under the root.
      Button changeToAllButton = rootView.findViewById(id);
      if (changeToAllButton == null) {
        break missingId;
      }
      id = R.id.changeToInfoButton;
      Button changeToInfoButton = rootView.findViewById(id);
      if (changeToInfoButton == null) {
        break missingId;
      }
      id = R.id.changeToTimeButton;
      Button changeToTimeButton = rootView.findViewById(id);
      if (changeToTimeButton == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a rootView that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view exception.
      return new ChangeDetailTabBinding((LinearLayout) rootView, changeToAllButton,
          changeToInfoButton, changeToTimeButton);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // absent view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
