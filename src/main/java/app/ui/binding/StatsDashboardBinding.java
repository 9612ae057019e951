/*
 * Binds the views of a dashboard layout to typed fields. The static bind method takes a root view
 * that already exists, looks up each required child by its R.id constant with findViewById, and
 * passes all results to a private constructor that stores them in final fields. If any lookup
 * returns null, bind stops there and throws a NullPointerException naming the missing resource, so
 * a caller gets either a binding with every field set or no binding at all. The root must be a
 * LinearLayout, and it is exposed both through getRoot and through the rootLayout field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.flexbox.FlexboxLayout;
import com.melvarel.agentapp.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the root view through
 * getRoot. Instances come only from bind, since the constructor is private and bind is its sole
 * caller in this class. Every field is final, so the set of views held is fixed at construction
 * and does not follow later changes to the view tree.
 */
public final class StatsDashboardBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind fills it with the same object it also stores in
   * rootLayout, so both always refer to one LinearLayout instance.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final BarChart avgAssignedToPickupMinutesChart;

  @NonNull public final AppCompatImageView avgAssignedToPickupMinutesGuide;

  @NonNull public final TextView avgAssignedToPickupMinutesText;

  @NonNull public final TextView avgAssignedToPickupMinutesTitle;

  @NonNull public final FlexboxLayout avgAssignedToPickupMinutesTitleFrame;

  @NonNull public final TextView avgAssignedToPickupMinutesUnit;

  /**
   * Each view in a group is a separate field, and the binding creates no link between a chart and
   * its text views, so code that updates one group must set every field of that group itself.
   */
  @NonNull public final BarChart avgOriginToDestDistanceChart;

  @NonNull public final AppCompatImageView avgOriginToDestDistanceGuide;

  @NonNull public final TextView avgOriginToDestDistanceText;

  @NonNull public final TextView avgOriginToDestDistanceTitle;

  @NonNull public final FlexboxLayout avgOriginToDestDistanceTitleFrame;

  @NonNull public final TextView avgOriginToDestDistanceUnit;

  @NonNull public final BarChart avgPickupToDeliveredMinutesChart;

  @NonNull public final AppCompatImageView avgPickupToDeliveredMinutesGuide;

  /**
   * Unlike the other groups, this group's value view is named
   * avgPickupToDeliveredMinutesPickupText rather than ending in a plain Text suffix, so it must be
   * referred to by this exact name wherever the groups are handled alike.
   */
  @NonNull public final TextView avgPickupToDeliveredMinutesPickupText;

  @NonNull public final TextView avgPickupToDeliveredMinutesTitle;

  @NonNull public final FlexboxLayout avgPickupToDeliveredMinutesTitleFrame;

  @NonNull public final TextView avgPickupToDeliveredMinutesUnit;

  /**
   * endDateText, endLabelText, startDateText and startLabelText are plain TextViews looked up like
   * the chart views, and a missing one makes bind fail just as a missing chart does.
   */
  @NonNull public final TextView endDateText;

  @NonNull public final TextView endLabelText;

  /**
   * errorText, errorView and validContentView are all required and all bound together; this class
   * sets the visibility of none of them, so deciding which one shows is left to the code that uses
   * the binding.
   */
  @NonNull public final TextView errorText;

  @NonNull public final LinearLayout errorView;

  /**
   * Only a reference is stored here; no click listener is attached in this class, so what happens
   * on a press depends on code that sets a listener after bind.
   */
  @NonNull public final Button periodSelectButton;

  /**
   * This field is not looked up by id. bind casts the root that was passed to it, so this field
   * holds the same object that getRoot returns.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final TextView startDateText;

  @NonNull public final TextView startLabelText;

  /**
   * The totalActiveDates group has three views that the other groups lack: two ConstraintLayouts,
   * one named with DayPeriod and one with WeekMonthPeriod, plus a DayPeriod TextView. bind
   * requires all nine views of this group.
   */
  @NonNull public final BarChart totalActiveDatesChart;

  @NonNull public final ConstraintLayout totalActiveDatesDayPeriodLayout;

  @NonNull public final TextView totalActiveDatesDayPeriodText;

  @NonNull public final AppCompatImageView totalActiveDatesGuide;

  @NonNull public final TextView totalActiveDatesText;

  @NonNull public final TextView totalActiveDatesTitle;

  @NonNull public final FlexboxLayout totalActiveDatesTitleFrame;

  @NonNull public final TextView totalActiveDatesUnit;

  @NonNull public final ConstraintLayout totalActiveDatesWeekMonthPeriodLayout;

  /**
   * The groups from here through totalPickupTimeFulfilledCount have the same six-view shape,
   * listed in the same order in the fields, the constructor and bind.
   */
  @NonNull public final BarChart totalDeliveredOrderCountChart;

  @NonNull public final AppCompatImageView totalDeliveredOrderCountGuide;

  @NonNull public final TextView totalDeliveredOrderCountText;

  @NonNull public final TextView totalDeliveredOrderCountTitle;

  @NonNull public final FlexboxLayout totalDeliveredOrderCountTitleFrame;

  @NonNull public final TextView totalDeliveredOrderCountUnit;

  @NonNull public final BarChart totalDeliveredTimeFulfilledCountChart;

  @NonNull public final AppCompatImageView totalDeliveredTimeFulfilledCountGuide;

  @NonNull public final TextView totalDeliveredTimeFulfilledCountText;

  @NonNull public final TextView totalDeliveredTimeFulfilledCountTitle;

  @NonNull public final FlexboxLayout totalDeliveredTimeFulfilledCountTitleFrame;

  @NonNull public final TextView totalDeliveredTimeFulfilledCountUnit;

  @NonNull public final BarChart totalOriginToDestDistanceChart;

  @NonNull public final AppCompatImageView totalOriginToDestDistanceGuide;

  @NonNull public final TextView totalOriginToDestDistanceText;

  @NonNull public final TextView totalOriginToDestDistanceTitle;

  @NonNull public final FlexboxLayout totalOriginToDestDistanceTitleFrame;

  @NonNull public final TextView totalOriginToDestDistanceUnit;

  @NonNull public final BarChart totalPickupOverdueOrderCountChart;

  @NonNull public final AppCompatImageView totalPickupOverdueOrderCountGuide;

  @NonNull public final TextView totalPickupOverdueOrderCountText;

  @NonNull public final TextView totalPickupOverdueOrderCountTitle;

  @NonNull public final FlexboxLayout totalPickupOverdueOrderCountTitleFrame;

  @NonNull public final TextView totalPickupOverdueOrderCountUnit;

  @NonNull public final BarChart totalPickupRequestFulfilledCountChart;

  @NonNull public final AppCompatImageView totalPickupRequestFulfilledCountGuide;

  @NonNull public final TextView totalPickupRequestFulfilledCountText;

  @NonNull public final TextView totalPickupRequestFulfilledCountTitle;

  @NonNull public final FlexboxLayout totalPickupRequestFulfilledCountTitleFrame;

  @NonNull public final TextView totalPickupRequestFulfilledCountUnit;

  /**
   * This is the last chart group. Its six lookups in bind run just before the one for
   * validContentView, the final required view.
   */
  @NonNull public final BarChart totalPickupTimeFulfilledCountChart;

  @NonNull public final AppCompatImageView totalPickupTimeFulfilledCountGuide;

  @NonNull public final TextView totalPickupTimeFulfilledCountText;

  @NonNull public final TextView totalPickupTimeFulfilledCountTitle;

  @NonNull public final FlexboxLayout totalPickupTimeFulfilledCountTitleFrame;

  @NonNull public final TextView totalPickupTimeFulfilledCountUnit;

  /**
   * bind looks this view up last. Because lookups stop at the first null, a layout missing both
   * this view and an earlier one reports only the earlier one.
   */
  @NonNull public final NestedScrollView validContentView;

  private StatsDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart avgAssignedToPickupMinutesChart,
      @NonNull AppCompatImageView avgAssignedToPickupMinutesGuide,
      @NonNull TextView avgAssignedToPickupMinutesText,
      @NonNull TextView avgAssignedToPickupMinutesTitle,
      @NonNull FlexboxLayout avgAssignedToPickupMinutesTitleFrame,
      @NonNull TextView avgAssignedToPickupMinutesUnit,
      @NonNull BarChart avgOriginToDestDistanceChart,
      @NonNull AppCompatImageView avgOriginToDestDistanceGuide,
      @NonNull TextView avgOriginToDestDistanceText, @NonNull TextView avgOriginToDestDistanceTitle,
      @NonNull FlexboxLayout avgOriginToDestDistanceTitleFrame,
      @NonNull TextView avgOriginToDestDistanceUnit,
      @NonNull BarChart avgPickupToDeliveredMinutesChart,
      @NonNull AppCompatImageView avgPickupToDeliveredMinutesGuide,
      @NonNull TextView avgPickupToDeliveredMinutesPickupText,
      @NonNull TextView avgPickupToDeliveredMinutesTitle,
      @NonNull FlexboxLayout avgPickupToDeliveredMinutesTitleFrame,
      @NonNull TextView avgPickupToDeliveredMinutesUnit, @NonNull TextView endDateText,
      @NonNull TextView endLabelText, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull Button periodSelectButton,
      @NonNull LinearLayout rootLayout, @NonNull TextView startDateText,
      @NonNull TextView startLabelText, @NonNull BarChart totalActiveDatesChart,
      @NonNull ConstraintLayout totalActiveDatesDayPeriodLayout,
      @NonNull TextView totalActiveDatesDayPeriodText,
      @NonNull AppCompatImageView totalActiveDatesGuide, @NonNull TextView totalActiveDatesText,
      @NonNull TextView totalActiveDatesTitle,
      @NonNull FlexboxLayout totalActiveDatesTitleFrame, @NonNull TextView totalActiveDatesUnit,
      @NonNull ConstraintLayout totalActiveDatesWeekMonthPeriodLayout,
      @NonNull BarChart totalDeliveredOrderCountChart,
      @NonNull AppCompatImageView totalDeliveredOrderCountGuide,
      @NonNull TextView totalDeliveredOrderCountText,
      @NonNull TextView totalDeliveredOrderCountTitle,
      @NonNull FlexboxLayout totalDeliveredOrderCountTitleFrame,
      @NonNull TextView totalDeliveredOrderCountUnit,
      @NonNull BarChart totalDeliveredTimeFulfilledCountChart,
      @NonNull AppCompatImageView totalDeliveredTimeFulfilledCountGuide,
      @NonNull TextView totalDeliveredTimeFulfilledCountText,
      @NonNull TextView totalDeliveredTimeFulfilledCountTitle,
      @NonNull FlexboxLayout totalDeliveredTimeFulfilledCountTitleFrame,
      @NonNull TextView totalDeliveredTimeFulfilledCountUnit,
      @NonNull BarChart totalOriginToDestDistanceChart,
      @NonNull AppCompatImageView totalOriginToDestDistanceGuide,
      @NonNull TextView totalOriginToDestDistanceText,
      @NonNull TextView totalOriginToDestDistanceTitle,
      @NonNull FlexboxLayout totalOriginToDestDistanceTitleFrame,
      @NonNull TextView totalOriginToDestDistanceUnit,
      @NonNull BarChart totalPickupOverdueOrderCountChart,
      @NonNull AppCompatImageView totalPickupOverdueOrderCountGuide,
      @NonNull TextView totalPickupOverdueOrderCountText,
      @NonNull TextView totalPickupOverdueOrderCountTitle,
      @NonNull FlexboxLayout totalPickupOverdueOrderCountTitleFrame,
      @NonNull TextView totalPickupOverdueOrderCountUnit,
      @NonNull BarChart totalPickupRequestFulfilledCountChart,
      @NonNull AppCompatImageView totalPickupRequestFulfilledCountGuide,
      @NonNull TextView totalPickupRequestFulfilledCountText,
      @NonNull TextView totalPickupRequestFulfilledCountTitle,
      @NonNull FlexboxLayout totalPickupRequestFulfilledCountTitleFrame,
      @NonNull TextView totalPickupRequestFulfilledCountUnit,
      @NonNull BarChart totalPickupTimeFulfilledCountChart,
      @NonNull AppCompatImageView totalPickupTimeFulfilledCountGuide,
      @NonNull TextView totalPickupTimeFulfilledCountText,
      @NonNull TextView totalPickupTimeFulfilledCountTitle,
      @NonNull FlexboxLayout totalPickupTimeFulfilledCountTitleFrame,
      @NonNull TextView totalPickupTimeFulfilledCountUnit,
      @NonNull NestedScrollView validContentView) {
    // Each field is written exactly once here and, being final, never again. The order of the
    // assignments has no effect on behavior.
    this.rootView = rootView;
    this.avgAssignedToPickupMinutesChart = avgAssignedToPickupMinutesChart;
    this.avgAssignedToPickupMinutesGuide = avgAssignedToPickupMinutesGuide;
    this.avgAssignedToPickupMinutesText = avgAssignedToPickupMinutesText;
    this.avgAssignedToPickupMinutesTitle = avgAssignedToPickupMinutesTitle;
    this.avgAssignedToPickupMinutesTitleFrame = avgAssignedToPickupMinutesTitleFrame;
    this.avgAssignedToPickupMinutesUnit = avgAssignedToPickupMinutesUnit;
    this.avgOriginToDestDistanceChart = avgOriginToDestDistanceChart;
    this.avgOriginToDestDistanceGuide = avgOriginToDestDistanceGuide;
    this.avgOriginToDestDistanceText = avgOriginToDestDistanceText;
    this.avgOriginToDestDistanceTitle = avgOriginToDestDistanceTitle;
    this.avgOriginToDestDistanceTitleFrame = avgOriginToDestDistanceTitleFrame;
    this.avgOriginToDestDistanceUnit = avgOriginToDestDistanceUnit;
    this.avgPickupToDeliveredMinutesChart = avgPickupToDeliveredMinutesChart;
    this.avgPickupToDeliveredMinutesGuide = avgPickupToDeliveredMinutesGuide;
    this.avgPickupToDeliveredMinutesPickupText = avgPickupToDeliveredMinutesPickupText;
    this.avgPickupToDeliveredMinutesTitle = avgPickupToDeliveredMinutesTitle;
    this.avgPickupToDeliveredMinutesTitleFrame = avgPickupToDeliveredMinutesTitleFrame;
    this.avgPickupToDeliveredMinutesUnit = avgPickupToDeliveredMinutesUnit;
    this.endDateText = endDateText;
    this.endLabelText = endLabelText;
    this.errorText = errorText;
    this.errorView = errorView;
    this.periodSelectButton = periodSelectButton;
    this.rootLayout = rootLayout;
    this.startDateText = startDateText;
    this.startLabelText = startLabelText;
    this.totalActiveDatesChart = totalActiveDatesChart;
    this.totalActiveDatesDayPeriodLayout = totalActiveDatesDayPeriodLayout;
    this.totalActiveDatesDayPeriodText = totalActiveDatesDayPeriodText;
    this.totalActiveDatesGuide = totalActiveDatesGuide;
    this.totalActiveDatesText = totalActiveDatesText;
    this.totalActiveDatesTitle = totalActiveDatesTitle;
    this.totalActiveDatesTitleFrame = totalActiveDatesTitleFrame;
    this.totalActiveDatesUnit = totalActiveDatesUnit;
    this.totalActiveDatesWeekMonthPeriodLayout = totalActiveDatesWeekMonthPeriodLayout;
    this.totalDeliveredOrderCountChart = totalDeliveredOrderCountChart;
    this.totalDeliveredOrderCountGuide = totalDeliveredOrderCountGuide;
    this.totalDeliveredOrderCountText = totalDeliveredOrderCountText;
    this.totalDeliveredOrderCountTitle = totalDeliveredOrderCountTitle;
    this.totalDeliveredOrderCountTitleFrame = totalDeliveredOrderCountTitleFrame;
    this.totalDeliveredOrderCountUnit = totalDeliveredOrderCountUnit;
    this.totalDeliveredTimeFulfilledCountChart = totalDeliveredTimeFulfilledCountChart;
    this.totalDeliveredTimeFulfilledCountGuide = totalDeliveredTimeFulfilledCountGuide;
    this.totalDeliveredTimeFulfilledCountText = totalDeliveredTimeFulfilledCountText;
    this.totalDeliveredTimeFulfilledCountTitle = totalDeliveredTimeFulfilledCountTitle;
    this.totalDeliveredTimeFulfilledCountTitleFrame = totalDeliveredTimeFulfilledCountTitleFrame;
    this.totalDeliveredTimeFulfilledCountUnit = totalDeliveredTimeFulfilledCountUnit;
    this.totalOriginToDestDistanceChart = totalOriginToDestDistanceChart;
    this.totalOriginToDestDistanceGuide = totalOriginToDestDistanceGuide;
    this.totalOriginToDestDistanceText = totalOriginToDestDistanceText;
    this.totalOriginToDestDistanceTitle = totalOriginToDestDistanceTitle;
    this.totalOriginToDestDistanceTitleFrame = totalOriginToDestDistanceTitleFrame;
    this.totalOriginToDestDistanceUnit = totalOriginToDestDistanceUnit;
    this.totalPickupOverdueOrderCountChart = totalPickupOverdueOrderCountChart;
    this.totalPickupOverdueOrderCountGuide = totalPickupOverdueOrderCountGuide;
    this.totalPickupOverdueOrderCountText = totalPickupOverdueOrderCountText;
    this.totalPickupOverdueOrderCountTitle = totalPickupOverdueOrderCountTitle;
    this.totalPickupOverdueOrderCountTitleFrame = totalPickupOverdueOrderCountTitleFrame;
    this.totalPickupOverdueOrderCountUnit = totalPickupOverdueOrderCountUnit;
    this.totalPickupRequestFulfilledCountChart = totalPickupRequestFulfilledCountChart;
    this.totalPickupRequestFulfilledCountGuide = totalPickupRequestFulfilledCountGuide;
    this.totalPickupRequestFulfilledCountText = totalPickupRequestFulfilledCountText;
    this.totalPickupRequestFulfilledCountTitle = totalPickupRequestFulfilledCountTitle;
    this.totalPickupRequestFulfilledCountTitleFrame = totalPickupRequestFulfilledCountTitleFrame;
    this.totalPickupRequestFulfilledCountUnit = totalPickupRequestFulfilledCountUnit;
    this.totalPickupTimeFulfilledCountChart = totalPickupTimeFulfilledCountChart;
    this.totalPickupTimeFulfilledCountGuide = totalPickupTimeFulfilledCountGuide;
    this.totalPickupTimeFulfilledCountText = totalPickupTimeFulfilledCountText;
    this.totalPickupTimeFulfilledCountTitle = totalPickupTimeFulfilledCountTitle;
    this.totalPickupTimeFulfilledCountTitleFrame = totalPickupTimeFulfilledCountTitleFrame;
    this.totalPickupTimeFulfilledCountUnit = totalPickupTimeFulfilledCountUnit;
    // validContentView is the last parameter. Adding a view means adding a field, a parameter in
    // the matching position, an assignment here, and both a lookup and an argument in bind,
    // because bind passes its arguments by position.
    this.validContentView = validContentView;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type, so callers of this class get
   * that type without a cast, while code using the ViewBinding interface still receives a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored reference, so repeated calls yield the same instance, which is also
    // rootLayout.
    return rootView;
  }

  /**
   * Builds a binding from a view hierarchy that already exists; it inflates and attaches nothing.
   * findViewById searches the root and its descendants, so rootView itself can be where an id
   * matches. The result is all or nothing: a missing id throws a NullPointerException, a view of
   * the wrong class throws a ClassCastException at its assignment, and a root that is not a
   * LinearLayout throws a ClassCastException at the rootLayout cast.
   */
  @NonNull
  public static StatsDashboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // Each break missingId leaves this labeled block with id still holding the constant that was
    // just tried. The only normal exit is the return at the end of the block, so reaching the code
    // after the block always means a lookup failed.
    missingId: {
      // id is reassigned before every lookup instead of being passed inline, because the error
      // path after the block reads the last value tried. A lookup that skipped this assignment
      // would report the previous view's name instead of its own.
      id = R.id.avgAssignedToPickupMinutesChart;
      // The generic findViewById infers BarChart from the declared type. A view with this id but a
      // different class therefore fails here with a ClassCastException and never reaches the null
      // check.
      BarChart avgAssignedToPickupMinutesChart = rootView.findViewById(id);
      // A null here means no view under rootView carries this id. All remaining lookups are
      // skipped, and none of the found views is kept.
      if (avgAssignedToPickupMinutesChart == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesGuide;
      AppCompatImageView avgAssignedToPickupMinutesGuide = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesGuide == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesText;
      TextView avgAssignedToPickupMinutesText = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesText == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesTitle;
      TextView avgAssignedToPickupMinutesTitle = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesTitle == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesTitleFrame;
      FlexboxLayout avgAssignedToPickupMinutesTitleFrame = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesTitleFrame == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesUnit;
      TextView avgAssignedToPickupMinutesUnit = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesUnit == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceChart;
      BarChart avgOriginToDestDistanceChart = rootView.findViewById(id);
      if (avgOriginToDestDistanceChart == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceGuide;
      AppCompatImageView avgOriginToDestDistanceGuide = rootView.findViewById(id);
      if (avgOriginToDestDistanceGuide == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceText;
      TextView avgOriginToDestDistanceText = rootView.findViewById(id);
      if (avgOriginToDestDistanceText == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceTitle;
      TextView avgOriginToDestDistanceTitle = rootView.findViewById(id);
      if (avgOriginToDestDistanceTitle == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceTitleFrame;
      FlexboxLayout avgOriginToDestDistanceTitleFrame = rootView.findViewById(id);
      if (avgOriginToDestDistanceTitleFrame == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceUnit;
      TextView avgOriginToDestDistanceUnit = rootView.findViewById(id);
      if (avgOriginToDestDistanceUnit == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesChart;
      BarChart avgPickupToDeliveredMinutesChart = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesChart == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesGuide;
      AppCompatImageView avgPickupToDeliveredMinutesGuide = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesGuide == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesPickupText;
      TextView avgPickupToDeliveredMinutesPickupText = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesPickupText == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesTitle;
      TextView avgPickupToDeliveredMinutesTitle = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesTitle == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesTitleFrame;
      FlexboxLayout avgPickupToDeliveredMinutesTitleFrame = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesTitleFrame == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesUnit;
      TextView avgPickupToDeliveredMinutesUnit = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesUnit == null) {
        break missingId;
      }

      // Lookups run in declaration order, and that order decides which failure is reported. For
      // example, if both endDateText and validContentView are absent, the message names
      // endDateText, because the block is left before the later lookup runs.
      id = R.id.endDateText;
      TextView endDateText = rootView.findViewById(id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.endLabelText;
      TextView endLabelText = rootView.findViewById(id);
      if (endLabelText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      // errorView is declared as LinearLayout, so a view with this id that belongs to any other
      // class throws a ClassCastException instead of returning null.
      id = R.id.errorView;
      LinearLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.periodSelectButton;
      Button periodSelectButton = rootView.findViewById(id);
      if (periodSelectButton == null) {
        break missingId;
      }

      // rootLayout gets no null check and no id lookup, because it is the root itself cast to
      // LinearLayout. This cast comes after the periodSelectButton lookup, so a root of another
      // type with all earlier views present fails here with a ClassCastException. A missing
      // earlier view still produces the NullPointerException first.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // startDateText and the lookups after it run only once the root cast has succeeded, so a
      // root of the wrong type means these ids are never searched for.
      id = R.id.startDateText;
      TextView startDateText = rootView.findViewById(id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.startLabelText;
      TextView startLabelText = rootView.findViewById(id);
      if (startLabelText == null) {
        break missingId;
      }

      id = R.id.totalActiveDatesChart;
      BarChart totalActiveDatesChart = rootView.findViewById(id);
      if (totalActiveDatesChart == null) {
        break missingId;
      }

      // Both period layouts of the totalActiveDates group are required, even though one is named
      // with DayPeriod and the other with WeekMonthPeriod; the binding holds both and chooses
      // between neither.
      id = R.id.totalActiveDatesDayPeriodLayout;
      ConstraintLayout totalActiveDatesDayPeriodLayout = rootView.findViewById(id);
      if (totalActiveDatesDayPeriodLayout == null) {
        break missingId;
      }

      id = R.id.totalActiveDatesDayPeriodText;
      TextView totalActiveDatesDayPeriodText = rootView.findViewById(id);
      if (totalActiveDatesDayPeriodText == null) {
        break missingId;
      }

      id = R.id.totalActiveDatesGuide;
      AppCompatImageView totalActiveDatesGuide = rootView.findViewById(id);
      if (totalActiveDatesGuide == null) {
        break missingId;
      }

      id = R.id.totalActiveDatesText;
      TextView totalActiveDatesText = rootView.findViewById(id);
      if (totalActiveDatesText == null) {
        break missingId;
      }

      id = R.id.totalActiveDatesTitle;
      TextView totalActiveDatesTitle = rootView.findViewById(id);
      if (totalActiveDatesTitle == null) {
        break missingId;
      }

      id = R.id.totalActiveDatesTitleFrame;
      FlexboxLayout totalActiveDatesTitleFrame = rootView.findViewById(id);
      if (totalActiveDatesTitleFrame == null) {
        break missingId;
      }

      id = R.id.totalActiveDatesUnit;
      TextView totalActiveDatesUnit = rootView.findViewById(id);
      if (totalActiveDatesUnit == null) {
        break missingId;
      }

      id = R.id.totalActiveDatesWeekMonthPeriodLayout;
      ConstraintLayout totalActiveDatesWeekMonthPeriodLayout = rootView.findViewById(id);
      if (totalActiveDatesWeekMonthPeriodLayout == null) {
        break missingId;
      }

      id = R.id.totalDeliveredOrderCountChart;
      BarChart totalDeliveredOrderCountChart = rootView.findViewById(id);
      if (totalDeliveredOrderCountChart == null) {
        break missingId;
      }

      id = R.id.totalDeliveredOrderCountGuide;
      AppCompatImageView totalDeliveredOrderCountGuide = rootView.findViewById(id);
      if (totalDeliveredOrderCountGuide == null) {
        break missingId;
      }

      id = R.id.totalDeliveredOrderCountText;
      TextView totalDeliveredOrderCountText = rootView.findViewById(id);
      if (totalDeliveredOrderCountText == null) {
        break missingId;
      }

      id = R.id.totalDeliveredOrderCountTitle;
      TextView totalDeliveredOrderCountTitle = rootView.findViewById(id);
      if (totalDeliveredOrderCountTitle == null) {
        break missingId;
      }

      id = R.id.totalDeliveredOrderCountTitleFrame;
      FlexboxLayout totalDeliveredOrderCountTitleFrame = rootView.findViewById(id);
      if (totalDeliveredOrderCountTitleFrame == null) {
        break missingId;
      }

      id = R.id.totalDeliveredOrderCountUnit;
      TextView totalDeliveredOrderCountUnit = rootView.findViewById(id);
      if (totalDeliveredOrderCountUnit == null) {
        break missingId;
      }

      id = R.id.totalDeliveredTimeFulfilledCountChart;
      BarChart totalDeliveredTimeFulfilledCountChart = rootView.findViewById(id);
      if (totalDeliveredTimeFulfilledCountChart == null) {
        break missingId;
      }

      id = R.id.totalDeliveredTimeFulfilledCountGuide;
      AppCompatImageView totalDeliveredTimeFulfilledCountGuide = rootView.findViewById(id);
      if (totalDeliveredTimeFulfilledCountGuide == null) {
        break missingId;
      }

      id = R.id.totalDeliveredTimeFulfilledCountText;
      TextView totalDeliveredTimeFulfilledCountText = rootView.findViewById(id);
      if (totalDeliveredTimeFulfilledCountText == null) {
        break missingId;
      }

      id = R.id.totalDeliveredTimeFulfilledCountTitle;
      TextView totalDeliveredTimeFulfilledCountTitle = rootView.findViewById(id);
      if (totalDeliveredTimeFulfilledCountTitle == null) {
        break missingId;
      }

      id = R.id.totalDeliveredTimeFulfilledCountTitleFrame;
      FlexboxLayout totalDeliveredTimeFulfilledCountTitleFrame = rootView.findViewById(id);
      if (totalDeliveredTimeFulfilledCountTitleFrame == null) {
        break missingId;
      }

      id = R.id.totalDeliveredTimeFulfilledCountUnit;
      TextView totalDeliveredTimeFulfilledCountUnit = rootView.findViewById(id);
      if (totalDeliveredTimeFulfilledCountUnit == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceChart;
      BarChart totalOriginToDestDistanceChart = rootView.findViewById(id);
      if (totalOriginToDestDistanceChart == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceGuide;
      AppCompatImageView totalOriginToDestDistanceGuide = rootView.findViewById(id);
      if (totalOriginToDestDistanceGuide == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceText;
      TextView totalOriginToDestDistanceText = rootView.findViewById(id);
      if (totalOriginToDestDistanceText == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceTitle;
      TextView totalOriginToDestDistanceTitle = rootView.findViewById(id);
      if (totalOriginToDestDistanceTitle == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceTitleFrame;
      FlexboxLayout totalOriginToDestDistanceTitleFrame = rootView.findViewById(id);
      if (totalOriginToDestDistanceTitleFrame == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceUnit;
      TextView totalOriginToDestDistanceUnit = rootView.findViewById(id);
      if (totalOriginToDestDistanceUnit == null) {
        break missingId;
      }

      id = R.id.totalPickupOverdueOrderCountChart;
      BarChart totalPickupOverdueOrderCountChart = rootView.findViewById(id);
      if (totalPickupOverdueOrderCountChart == null) {
        break missingId;
      }

      id = R.id.totalPickupOverdueOrderCountGuide;
      AppCompatImageView totalPickupOverdueOrderCountGuide = rootView.findViewById(id);
      if (totalPickupOverdueOrderCountGuide == null) {
        break missingId;
      }

      id = R.id.totalPickupOverdueOrderCountText;
      TextView totalPickupOverdueOrderCountText = rootView.findViewById(id);
      if (totalPickupOverdueOrderCountText == null) {
        break missingId;
      }

      id = R.id.totalPickupOverdueOrderCountTitle;
      TextView totalPickupOverdueOrderCountTitle = rootView.findViewById(id);
      if (totalPickupOverdueOrderCountTitle == null) {
        break missingId;
      }

      id = R.id.totalPickupOverdueOrderCountTitleFrame;
      FlexboxLayout totalPickupOverdueOrderCountTitleFrame = rootView.findViewById(id);
      if (totalPickupOverdueOrderCountTitleFrame == null) {
        break missingId;
      }

      id = R.id.totalPickupOverdueOrderCountUnit;
      TextView totalPickupOverdueOrderCountUnit = rootView.findViewById(id);
      if (totalPickupOverdueOrderCountUnit == null) {
        break missingId;
      }

      id = R.id.totalPickupRequestFulfilledCountChart;
      BarChart totalPickupRequestFulfilledCountChart = rootView.findViewById(id);
      if (totalPickupRequestFulfilledCountChart == null) {
        break missingId;
      }

      id = R.id.totalPickupRequestFulfilledCountGuide;
      AppCompatImageView totalPickupRequestFulfilledCountGuide = rootView.findViewById(id);
      if (totalPickupRequestFulfilledCountGuide == null) {
        break missingId;
      }

      id = R.id.totalPickupRequestFulfilledCountText;
      TextView totalPickupRequestFulfilledCountText = rootView.findViewById(id);
      if (totalPickupRequestFulfilledCountText == null) {
        break missingId;
      }

      id = R.id.totalPickupRequestFulfilledCountTitle;
      TextView totalPickupRequestFulfilledCountTitle = rootView.findViewById(id);
      if (totalPickupRequestFulfilledCountTitle == null) {
        break missingId;
      }

      id = R.id.totalPickupRequestFulfilledCountTitleFrame;
      FlexboxLayout totalPickupRequestFulfilledCountTitleFrame = rootView.findViewById(id);
      if (totalPickupRequestFulfilledCountTitleFrame == null) {
        break missingId;
      }

      id = R.id.totalPickupRequestFulfilledCountUnit;
      TextView totalPickupRequestFulfilledCountUnit = rootView.findViewById(id);
      if (totalPickupRequestFulfilledCountUnit == null) {
        break missingId;
      }

      id = R.id.totalPickupTimeFulfilledCountChart;
      BarChart totalPickupTimeFulfilledCountChart = rootView.findViewById(id);
      if (totalPickupTimeFulfilledCountChart == null) {
        break missingId;
      }

      id = R.id.totalPickupTimeFulfilledCountGuide;
      AppCompatImageView totalPickupTimeFulfilledCountGuide = rootView.findViewById(id);
      if (totalPickupTimeFulfilledCountGuide == null) {
        break missingId;
      }

      id = R.id.totalPickupTimeFulfilledCountText;
      TextView totalPickupTimeFulfilledCountText = rootView.findViewById(id);
      if (totalPickupTimeFulfilledCountText == null) {
        break missingId;
      }

      id = R.id.totalPickupTimeFulfilledCountTitle;
      TextView totalPickupTimeFulfilledCountTitle = rootView.findViewById(id);
      if (totalPickupTimeFulfilledCountTitle == null) {
        break missingId;
      }

      id = R.id.totalPickupTimeFulfilledCountTitleFrame;
      FlexboxLayout totalPickupTimeFulfilledCountTitleFrame = rootView.findViewById(id);
      if (totalPickupTimeFulfilledCountTitleFrame == null) {
        break missingId;
      }

      id = R.id.totalPickupTimeFulfilledCountUnit;
      TextView totalPickupTimeFulfilledCountUnit = rootView.findViewById(id);
      if (totalPickupTimeFulfilledCountUnit == null) {
        break missingId;
      }

      // This is the final lookup. Once it passes, every local declared in the block is non-null
      // and the constructor call can go ahead.
      id = R.id.validContentView;
      NestedScrollView validContentView = rootView.findViewById(id);
      if (validContentView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time for the rootView parameter. The earlier
      // cast for rootLayout has already succeeded on the same object, so this one cannot fail, and
      // both fields end up holding that one instance. Arguments match parameters only by position,
      // so swapping two adjacent views of the same type here would still compile and would bind
      // them to the wrong fields.
      return new StatsDashboardBinding((LinearLayout) rootView, avgAssignedToPickupMinutesChart,
          avgAssignedToPickupMinutesGuide, avgAssignedToPickupMinutesText,
          avgAssignedToPickupMinutesTitle, avgAssignedToPickupMinutesTitleFrame,
          avgAssignedToPickupMinutesUnit, avgOriginToDestDistanceChart,
          avgOriginToDestDistanceGuide, avgOriginToDestDistanceText, avgOriginToDestDistanceTitle,
          avgOriginToDestDistanceTitleFrame, avgOriginToDestDistanceUnit,
          avgPickupToDeliveredMinutesChart, avgPickupToDeliveredMinutesGuide,
          avgPickupToDeliveredMinutesPickupText, avgPickupToDeliveredMinutesTitle,
          avgPickupToDeliveredMinutesTitleFrame, avgPickupToDeliveredMinutesUnit, endDateText,
          endLabelText, errorText, errorView, periodSelectButton, rootLayout, startDateText,
          startLabelText, totalActiveDatesChart, totalActiveDatesDayPeriodLayout,
          totalActiveDatesDayPeriodText, totalActiveDatesGuide, totalActiveDatesText,
          totalActiveDatesTitle, totalActiveDatesTitleFrame, totalActiveDatesUnit,
          totalActiveDatesWeekMonthPeriodLayout, totalDeliveredOrderCountChart,
          totalDeliveredOrderCountGuide, totalDeliveredOrderCountText,
          totalDeliveredOrderCountTitle, totalDeliveredOrderCountTitleFrame,
          totalDeliveredOrderCountUnit, totalDeliveredTimeFulfilledCountChart,
          totalDeliveredTimeFulfilledCountGuide, totalDeliveredTimeFulfilledCountText,
          totalDeliveredTimeFulfilledCountTitle, totalDeliveredTimeFulfilledCountTitleFrame,
          totalDeliveredTimeFulfilledCountUnit, totalOriginToDestDistanceChart,
          totalOriginToDestDistanceGuide, totalOriginToDestDistanceText,
          totalOriginToDestDistanceTitle, totalOriginToDestDistanceTitleFrame,
          totalOriginToDestDistanceUnit, totalPickupOverdueOrderCountChart,
          totalPickupOverdueOrderCountGuide, totalPickupOverdueOrderCountText,
          totalPickupOverdueOrderCountTitle, totalPickupOverdueOrderCountTitleFrame,
          totalPickupOverdueOrderCountUnit, totalPickupRequestFulfilledCountChart,
          totalPickupRequestFulfilledCountGuide, totalPickupRequestFulfilledCountText,
          totalPickupRequestFulfilledCountTitle, totalPickupRequestFulfilledCountTitleFrame,
          totalPickupRequestFulfilledCountUnit, totalPickupTimeFulfilledCountChart,
          totalPickupTimeFulfilledCountGuide, totalPickupTimeFulfilledCountText,
          totalPickupTimeFulfilledCountTitle, totalPickupTimeFulfilledCountTitleFrame,
          totalPickupTimeFulfilledCountUnit, validContentView);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message names the view rather than giving a bare integer. For
    // example, if only the avgOriginToDestDistanceUnit lookup fails, id still holds
    // R.id.avgOriginToDestDistanceUnit, and the name ends in id/avgOriginToDestDistanceUnit.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws here instead of returning null, so a caller must either supply a layout that
    // contains every required view or catch the exception; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
