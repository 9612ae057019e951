/*
 * Holds a LinearLayout root with three ScalableTextView fields (centerMessage, endMessage and
 * label) and a selectedCircle ImageView. bind looks the four up by id in that order and throws
 * NullPointerException with the first missing id's resource name. Only then does it cast rootView
 * to LinearLayout for the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class StepMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ScalableTextView centerMessage;

  @NonNull
  public final ScalableTextView endMessage;

  @NonNull
  public final ScalableTextView label;

  /**
   * Declared as ImageView, so any ImageView subclass under selectedCircle is accepted.
   */
  @NonNull
  public final ImageView selectedCircle;

  private StepMessageBinding(@NonNull LinearLayout root,
      @NonNull ScalableTextView centerMessage, @NonNull ScalableTextView endMessage,
      @NonNull ScalableTextView label, @NonNull ImageView selectedCircle) {
    this.root = root;
    this.centerMessage = centerMessage;
    this.endMessage = endMessage;
    this.label = label;
    this.selectedCircle = selectedCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StepMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.centerMessage;
      ScalableTextView centerMessage = rootView.findViewById(id);
      if (centerMessage == null) {
        break missingId;
      }
      id = R.id.endMessage;
      ScalableTextView endMessage = rootView.findViewById(id);
      if (endMessage == null) {
        break missingId;
      }
      id = R.id.label;
      ScalableTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }
      id = R.id.selectedCircle;
      ImageView selectedCircle = rootView.findViewById(id);
      if (selectedCircle == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned non-null, and a root of another type
      // fails here with ClassCastException.
      return new StepMessageBinding((LinearLayout) rootView, centerMessage, endMessage, label, selectedCircle);
    }
    // An id that getResourceName cannot resolve raises Resources.NotFoundException here, which
    // replaces the NullPointerException on the next line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
