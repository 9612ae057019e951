/*
 * Turns the inflated date range dialog into typed references to its RelativeLayout root and the
 * views under it. bind is the single way in: it runs the lookups, then either calls the private
 * constructor with every result or resolves the failing id and throws. Every field is public and
 * final, so callers read views directly, and a newly inflated tree needs a fresh bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.component.calendar.view.calendar.SelectableCalendarView;

/**
 * Typed references for the calendar dialog with day, week and month range buttons. An instance
 * exists only after bind found all seventeen views.
 */
public final class DateRangeDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomFrame;

  /**
   * Must be a SelectableCalendarView or a subclass under calendarView; a plain view under that id
   * fails the cast in bind.
   */
  @NonNull
  public final SelectableCalendarView calendarView;

  @NonNull
  public final ConstraintLayout contentPanel;

  /**
   * dayRangeButton, weekRangeButton and monthRangeButton are all RadioButtons, and the binding
   * itself links none of them to the others.
   */
  @NonNull
  public final RadioButton dayRangeButton;

  /**
   * The start and end dates each have a label, a main text and a sub text. These are six TextViews
   * that differ only by id, so the ids alone keep them apart in the lookups.
   */
  @NonNull
  public final TextView endDateSubText;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final TextView endLabelText;

  @NonNull
  public final RadioButton monthRangeButton;

  /**
   * negativeButton and positiveButton are plain Buttons found by their ids; nothing in the binding
   * attaches listeners to them.
   */
  @NonNull
  public final Button negativeButton;

  /**
   * Typed as plain View, so any view class under periodDivider passes; only its absence fails.
   */
  @NonNull
  public final View periodDivider;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView startDateSubText;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView startLabelText;

  /**
   * This is a LinearLayout, not a Button, so clicks on it go to the container; the layout must
   * hold a LinearLayout or a subclass under todayButton.
   */
  @NonNull
  public final LinearLayout todayButton;

  @NonNull
  public final LinearLayout topFrame;

  @NonNull
  public final RadioButton weekRangeButton;

  /**
   * Private, so callers must go through bind and every field is guaranteed non-null.
   */
  private DateRangeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomFrame, @NonNull SelectableCalendarView calendarView,
      @NonNull ConstraintLayout contentPanel, @NonNull RadioButton dayRangeButton,
      @NonNull TextView endDateSubText, @NonNull TextView endDateText,
      @NonNull TextView endLabelText, @NonNull RadioButton monthRangeButton,
      @NonNull Button negativeButton, @NonNull View periodDivider, @NonNull Button positiveButton,
      @NonNull TextView startDateSubText, @NonNull TextView startDateText,
      @NonNull TextView startLabelText, @NonNull LinearLayout todayButton,
      @NonNull LinearLayout topFrame, @NonNull RadioButton weekRangeButton) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.calendarView = calendarView;
    this.contentPanel = contentPanel;
    this.dayRangeButton = dayRangeButton;
    this.endDateSubText = endDateSubText;
    this.endDateText = endDateText;
    this.endLabelText = endLabelText;
    this.monthRangeButton = monthRangeButton;
    this.negativeButton = negativeButton;
    this.periodDivider = periodDivider;
    this.positiveButton = positiveButton;
    this.startDateSubText = startDateSubText;
    this.startDateText = startDateText;
    this.startLabelText = startLabelText;
    this.todayButton = todayButton;
    this.topFrame = topFrame;
    this.weekRangeButton = weekRangeButton;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the views in the order listed. The first absent one stops the search and throws a
   * NullPointerException naming its id. A view whose class doesn't match its declared type throws
   * a ClassCastException instead.
   */
  @NonNull
  public static DateRangeDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup sets id before searching, so when a miss breaks out here the message below names
    // the view that was absent.
    missingId: {
      // First lookup; if bottomFrame is absent, nothing else is searched.
      id = R.id.bottomFrame;
      LinearLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // The target type comes from the declaration, so findViewById casts to
      // SelectableCalendarView here.
      SelectableCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      // This id used to come from com.facebook.stetho.R; it now comes from the app's R.
      id = R.id.contentPanel;
      ConstraintLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.dayRangeButton;
      // A RadioButton is also a Button and a TextView, but this cast needs RadioButton, so a plain
      // Button under dayRangeButton throws.
      RadioButton dayRangeButton = rootView.findViewById(id);
      if (dayRangeButton == null) {
        break missingId;
      }

      id = R.id.endDateSubText;
      TextView endDateSubText = rootView.findViewById(id);
      if (endDateSubText == null) {
        break missingId;
      }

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

      id = R.id.monthRangeButton;
      RadioButton monthRangeButton = rootView.findViewById(id);
      if (monthRangeButton == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.periodDivider;
      View periodDivider = rootView.findViewById(id);
      if (periodDivider == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.startDateSubText;
      TextView startDateSubText = rootView.findViewById(id);
      if (startDateSubText == null) {
        break missingId;
      }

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

      id = R.id.todayButton;
      LinearLayout todayButton = rootView.findViewById(id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.topFrame;
      LinearLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.weekRangeButton;
      // Last lookup; only when weekRangeButton is found does control reach the constructor call.
      RadioButton weekRangeButton = rootView.findViewById(id);
      if (weekRangeButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Arguments must match the constructor's order, because
      // adjacent TextViews, RadioButtons and Buttons share types and a swap would still compile.
      return new DateRangeDialogBinding((RelativeLayout) rootView, bottomFrame, calendarView,
          contentPanel, dayRangeButton, endDateSubText, endDateText, endLabelText, monthRangeButton,
          negativeButton, periodDivider, positiveButton, startDateSubText, startDateText,
          startLabelText, todayButton, topFrame, weekRangeButton);
    }
    // Resolves the failing id to its full resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, never after the return; the message is the fixed prefix joined
    // with the resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
