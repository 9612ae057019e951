/*
 * Binds one step row of a timeline. The ConstraintLayout root's children include a circle, lines
 * above and below it, a divider, an inactive indicator, title, date and description texts, before
 * and after texts, and a flexbox frame. bind looks up all thirteen children by id, stops at the
 * first absent one and throws a NullPointerException carrying its resource name; otherwise it
 * casts the root and hands everything to the private constructor. The binding only holds
 * references, so showing or hiding the lines and indicator for each step is up to whoever holds
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.melvarel.agentapp.R;

public final class TimelineStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView afterText;

  @NonNull
  public final TextView beforeText;

  @NonNull
  public final ImageView circle;

  /**
   * Found by id, so this is the root only if the root itself carries that id, since findViewById
   * checks the view it is called on before its children.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Held as a FlexboxLayout; a view of another class under this id makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final FlexboxLayout diffFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final View inactivatedIndicator;

  @NonNull
  public final View lineToCircleBottom;

  @NonNull
  public final View lineToCircleTop;

  @NonNull
  public final TextView titleText;

  private TimelineStepBinding(@NonNull ConstraintLayout root, @NonNull TextView afterText,
      @NonNull TextView beforeText, @NonNull ImageView circle, @NonNull ConstraintLayout container,
      @NonNull LinearLayout contentFrame, @NonNull TextView dateText,
      @NonNull TextView descriptionText, @NonNull FlexboxLayout diffFrame, @NonNull View divider,
      @NonNull View inactivatedIndicator, @NonNull View lineToCircleBottom,
      @NonNull View lineToCircleTop, @NonNull TextView titleText) {
    this.root = root;
    this.afterText = afterText;
    this.beforeText = beforeText;
    this.circle = circle;
    this.container = container;
    this.contentFrame = contentFrame;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.diffFrame = diffFrame;
    this.divider = divider;
    this.inactivatedIndicator = inactivatedIndicator;
    this.lineToCircleBottom = lineToCircleBottom;
    this.lineToCircleTop = lineToCircleTop;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Takes a root inflated elsewhere. This class has no inflate method, so callers must create the
   * view tree first.
   */
  @NonNull
  public static TimelineStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so that the failure path can name the view that was not
      // found.
      id = R.id.afterText;
      TextView afterText = rootView.findViewById(id);
      if (afterText == null) {
        break missingId;
      }

      id = R.id.beforeText;
      TextView beforeText = rootView.findViewById(id);
      if (beforeText == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      LinearLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.diffFrame;
      FlexboxLayout diffFrame = rootView.findViewById(id);
      if (diffFrame == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.inactivatedIndicator;
      View inactivatedIndicator = rootView.findViewById(id);
      if (inactivatedIndicator == null) {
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

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is always reported before a wrong root type.
      return new TimelineStepBinding((ConstraintLayout) rootView, afterText, beforeText, circle,
          container, contentFrame, dateText, descriptionText, diffFrame, divider,
          inactivatedIndicator, lineToCircleBottom, lineToCircleTop, titleText);
    }
    // For a row missing only lineToCircleTop, the eleven earlier lookups pass, id is left at
    // lineToCircleTop's id, and the message ends with <package>:id/lineToCircleTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
