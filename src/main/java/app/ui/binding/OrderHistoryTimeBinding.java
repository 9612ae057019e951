/*
 * Holds fifteen views of one timeline entry under a ConstraintLayout root. They are a circle
 * ImageView with line segments above and below it, date, label and text fields, dividers and
 * indicator icons. bind finds them all beneath the given root, and only then casts the root and
 * builds the instance. Nothing is looked up afterwards, so the fields keep pointing at the views
 * found at bind time.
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

/**
 * Typed references to the views of one timeline item, found once by bind so callers don't repeat
 * findViewById. Every field is non-null and final, and instances come only from bind.
 */
public final class OrderHistoryTimeBinding implements ViewBinding {
  /**
   * Named root here rather than rootView as in bind; it is the same object, cast.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * circle, urgentIndicator and warnIndicator share the ImageView type, so only their ids in bind
   * keep them apart.
   */
  @NonNull
  public final ImageView circle;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FlexboxLayout contentFrame;

  @NonNull
  public final TextView dateText;

  /**
   * divider, inactivatedIndicator, lineToCircleBottom, lineToCircleTop and textDivider are plain
   * View, so any view class under those ids is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View inactivatedIndicator;

  /**
   * label is the LinearLayout and labelText is a separate TextView. The two ids are resolved
   * independently, so nothing here checks that labelText sits inside label.
   */
  @NonNull
  public final LinearLayout label;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View lineToCircleBottom;

  @NonNull
  public final View lineToCircleTop;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View textDivider;

  @NonNull
  public final ImageView urgentIndicator;

  @NonNull
  public final ImageView warnIndicator;

  /**
   * Private so an instance can only come from bind, which has already checked every view for null.
   */
  private OrderHistoryTimeBinding(@NonNull ConstraintLayout root, @NonNull ImageView circle,
      @NonNull ConstraintLayout container, @NonNull FlexboxLayout contentFrame,
      @NonNull TextView dateText, @NonNull View divider, @NonNull View inactivatedIndicator,
      @NonNull LinearLayout label, @NonNull TextView labelText, @NonNull View lineToCircleBottom,
      @NonNull View lineToCircleTop, @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull View textDivider, @NonNull ImageView urgentIndicator,
      @NonNull ImageView warnIndicator) {
    // Plain assignments. The sixteen arguments must follow the parameter order exactly: several
    // share View, TextView or ImageView, and a swap would compile.
    this.root = root;
    this.circle = circle;
    this.container = container;
    this.contentFrame = contentFrame;
    this.dateText = dateText;
    this.divider = divider;
    this.inactivatedIndicator = inactivatedIndicator;
    this.label = label;
    this.labelText = labelText;
    this.lineToCircleBottom = lineToCircleBottom;
    this.lineToCircleTop = lineToCircleTop;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.textDivider = textDivider;
    this.urgentIndicator = urgentIndicator;
    this.warnIndicator = warnIndicator;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Resolves fifteen child views by id beneath rootView in field order. When several ids are
   * absent, the exception names the first one, so circle is reported before container, and so on.
   */
  @NonNull
  public static OrderHistoryTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first miss, id holds the missing view's id.
    int id;
    // The label and the String after the block share the name missingId. Java keeps labels and
    // variables apart, so both compile.
    missingId: {
      id = R.id.circle;
      // The ImageView local makes this an implicit cast of findViewById's generic result. A view
      // of another class throws ClassCastException here, not at the null check.
      ImageView circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }
      id = R.id.container;
      // findViewById also matches rootView itself. If the root carried R.id.container, this would
      // return the root, and container and root would be the same object.
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = R.id.contentFrame;
      FlexboxLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }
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
      id = R.id.inactivatedIndicator;
      View inactivatedIndicator = rootView.findViewById(id);
      if (inactivatedIndicator == null) {
        break missingId;
      }
      id = R.id.label;
      LinearLayout label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }
      id = R.id.labelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.lineToCircleBottom;
      // Bottom is checked before Top, so if both are absent the message names lineToCircleBottom.
      View lineToCircleBottom = rootView.findViewById(id);
      if (lineToCircleBottom == null) {
        break missingId;
      }
      id = R.id.lineToCircleTop;
      View lineToCircleTop = rootView.findViewById(id);
      if (lineToCircleTop == null) {
        break missingId;
      }
      id = R.id.primaryText;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }
      id = R.id.secondaryText;
      TextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }
      id = R.id.textDivider;
      View textDivider = rootView.findViewById(id);
      if (textDivider == null) {
        break missingId;
      }
      id = R.id.urgentIndicator;
      ImageView urgentIndicator = rootView.findViewById(id);
      if (urgentIndicator == null) {
        break missingId;
      }
      id = R.id.warnIndicator;
      ImageView warnIndicator = rootView.findViewById(id);
      if (warnIndicator == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new OrderHistoryTimeBinding((ConstraintLayout) rootView, circle, container, contentFrame,
          dateText, divider, inactivatedIndicator, label, labelText, lineToCircleBottom,
          lineToCircleTop, primaryText, secondaryText, textDivider, urgentIndicator, warnIndicator);
    }
    // getResourceName turns the integer id into its resource name, so the message identifies the
    // view in the layout rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a row missing only warnIndicator passes fourteen lookups, leaves id at
    // R.id.warnIndicator, and throws with that name in package:type/entry form. getResourceName
    // itself throws Resources.NotFoundException if the id is unknown to these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
