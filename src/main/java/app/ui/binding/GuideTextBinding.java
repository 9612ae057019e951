/*
 * Wraps a LinearLayout root and its one TextView, id guideTextView, which shows guide text. bind
 * finds that view and fails with the id's resource name if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class GuideTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guideText;

  private GuideTextBinding(@NonNull LinearLayout rootView, @NonNull TextView guideText) {
    this.rootView = rootView;
    this.guideText = guideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The guideText field comes from the id guideTextView, so a failure message names the id,
      // not the field. The root is cast only after this lookup succeeds.
      id = R.id.guideTextView;
      TextView guideText = rootView.findViewById(id);
      if (guideText == null) {
        break missingId;
      }

      return new GuideTextBinding((LinearLayout) rootView, guideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
