/*
 * Binds one timeline row made of a circle image, a label text, a date view, a divider and two line
 * views, all under a ConstraintLayout root. bind resolves the six ids in order and passes them to
 * the private constructor. It throws a NullPointerException naming the first id that is missing.
 * There is no inflate helper, so the row must already be inflated before bind is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class TimelineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleImage;

  /**
   * Typed as a plain View rather than TextView, so setting text needs a cast that fails unless the
   * layout uses a text view here.
   */
  @NonNull
  public final View dateText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelText;

  /**
   * Looked up like any other child, so the layout must keep a view with this id even when it is
   * not shown.
   */
  @NonNull
  public final View lineToCircleBottom;

  @NonNull
  public final View lineToCircleTop;

  private TimelineItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circleImage,
      @NonNull View dateText, @NonNull View divider, @NonNull TextView labelText,
      @NonNull View lineToCircleBottom, @NonNull View lineToCircleTop) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.dateText = dateText;
    this.divider = divider;
    this.labelText = labelText;
    this.lineToCircleBottom = lineToCircleBottom;
    this.lineToCircleTop = lineToCircleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the six children in order and casts the root last. The error path after the block
   * reports whichever lookup failed.
   */
  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The field circleImage is looked up under the id circle; the layout must use the id name.
      id = R.id.circle;
      ImageView circleImage = rootView.findViewById(id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.dateText;
      View dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.lineToCircleBottom;
      View lineToCircleBottom = rootView.findViewById(id);
      if (lineToCircleBottom == null) {
        break missingId;
      }

      id = R.id.lineToCircleTop;
      View lineToCircleTop = rootView.findViewById(id);
      if (lineToCircleTop == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so an absent child is reported
      // before a wrong root class would be.
      return new TimelineItemBinding((ConstraintLayout) rootView, circleImage, dateText, divider,
          labelText, lineToCircleBottom, lineToCircleTop);
    }
    // id still holds the failed lookup, which getResourceName turns into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
