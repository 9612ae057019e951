/*
 * Holds the four TextViews of a delivered and canceled count summary, two numbers and two labels,
 * found under a ConstraintLayout root. bind is the only way to build it. It looks each view up by
 * id in order and fails on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class CountSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView canceledCount;

  @NonNull
  public final TextView canceledLabel;

  @NonNull
  public final TextView deliveredCount;

  @NonNull
  public final TextView deliveredLabel;

  private CountSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView canceledCount,
      @NonNull TextView canceledLabel, @NonNull TextView deliveredCount,
      @NonNull TextView deliveredLabel) {
    this.rootView = rootView;
    this.canceledCount = canceledCount;
    this.canceledLabel = canceledLabel;
    this.deliveredCount = deliveredCount;
    this.deliveredLabel = deliveredLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The canceledCount and deliveredCount fields come from ids ending in CountText, so an error
      // message names canceledCountText, not the field.
      id = R.id.canceledCountText;
      TextView canceledCount = rootView.findViewById(id);
      if (canceledCount == null) {
        break missingId;
      }

      id = R.id.canceledLabel;
      TextView canceledLabel = rootView.findViewById(id);
      if (canceledLabel == null) {
        break missingId;
      }

      id = R.id.deliveredCountText;
      TextView deliveredCount = rootView.findViewById(id);
      if (deliveredCount == null) {
        break missingId;
      }

      id = R.id.deliveredLabel;
      TextView deliveredLabel = rootView.findViewById(id);
      if (deliveredLabel == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout comes last, so a root of another layout type passes
      // every lookup and then throws ClassCastException.
      return new CountSummaryBinding((ConstraintLayout) rootView, canceledCount, canceledLabel,
          deliveredCount, deliveredLabel);
    }
    // Only the first missing id is named, in the order canceledCountText, canceledLabel,
    // deliveredCountText, deliveredLabel, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
