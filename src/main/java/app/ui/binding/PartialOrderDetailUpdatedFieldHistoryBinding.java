/*
 * Wraps a layout whose root is a LinearLayout holding a button, a text view and an inner
 * LinearLayout frame, so callers reach them as typed fields instead of looking them up by id. bind
 * looks up each view under the given root in turn. At the first one it cannot find, bind throws a
 * NullPointerException naming that id, so a binding never exists with a view missing. There is no
 * inflate here, so callers inflate or find the root themselves and pass it to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Holds the views of the order detail block that announces updated fields. bind resolves every
 * field once, and each one is non-null afterwards.
 */
public final class PartialOrderDetailUpdatedFieldHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmUpdatedFieldsButton;

  @NonNull
  public final TextView updatedFieldExistText;

  @NonNull
  public final LinearLayout updatedFieldHistoryFrame;

  /**
   * Private, so instances only come from bind, after every view has been found.
   */
  private PartialOrderDetailUpdatedFieldHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmUpdatedFieldsButton, @NonNull TextView updatedFieldExistText,
      @NonNull LinearLayout updatedFieldHistoryFrame) {
    this.rootView = rootView;
    this.confirmUpdatedFieldsButton = confirmUpdatedFieldsButton;
    this.updatedFieldExistText = updatedFieldExistText;
    this.updatedFieldHistoryFrame = updatedFieldHistoryFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialOrderDetailUpdatedFieldHistoryBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.confirmUpdatedFieldsButton;
      Button confirmUpdatedFieldsButton = rootView.findViewById(id);
      if (confirmUpdatedFieldsButton == null) {
        break missingId;
      }

      id = R.id.updatedFieldExistText;
      TextView updatedFieldExistText = rootView.findViewById(id);
      if (updatedFieldExistText == null) {
        break missingId;
      }

      id = R.id.updatedFieldHistoryFrame;
      LinearLayout updatedFieldHistoryFrame = rootView.findViewById(id);
      if (updatedFieldHistoryFrame == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout. Otherwise this cast throws
      // ClassCastException.
      return new PartialOrderDetailUpdatedFieldHistoryBinding((LinearLayout) rootView,
          confirmUpdatedFieldsButton, updatedFieldExistText, updatedFieldHistoryFrame);
    }
    // getResourceName turns the stored id into its full resource name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
