/*
 * Gives typed access to the views of a calendar dialog layout whose root is a RelativeLayout. bind
 * looks up each required child by resource ID. If all are present, it builds an instance whose
 * public final fields hold them. If one is absent, the lookups stop and a NullPointerException
 * names that view's resource. Callers therefore get either a fully populated binding or an
 * exception, never a partial one. No inflate method is offered, so the caller must inflate the
 * layout itself and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.component.calendar.view.calendar.SelectableCalendarView;

public final class CalendarDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final SelectableCalendarView calendarView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final TextView dateLabelText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout todayButton;

  @NonNull
  public final LinearLayout topFrame;

  /**
   * Private, so bind is the only way to create an instance; it stores each argument in the field
   * of the same name without further checks.
   */
  private CalendarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomFrame, @NonNull SelectableCalendarView calendarView,
      @NonNull ConstraintLayout contentPanel, @NonNull TextView dateLabelText,
      @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull LinearLayout todayButton, @NonNull LinearLayout topFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.calendarView = calendarView;
    this.contentPanel = contentPanel;
    this.dateLabelText = dateLabelText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.todayButton = todayButton;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // The lookups run in a fixed order and id is overwritten before each one, so after a break it
    // holds the first absent ID. If calendarView and topFrame were both absent, only calendarView
    // would be named.
    missingId: {
      id = R.id.bottomFrame;
      LinearLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.calendarView;
      SelectableCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      // This ID used to be read from com.facebook.stetho.R; it now comes from the app's R.
      id = R.id.contentPanel;
      ConstraintLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.dateLabelText;
      TextView dateLabelText = rootView.findViewById(id);
      if (dateLabelText == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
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

      // The RelativeLayout cast runs only after every lookup succeeds. A root of another type that
      // still contains all children therefore fails here with a ClassCastException instead of the
      // missing-view error.
      return new CalendarDialogBinding((RelativeLayout) rootView, bottomFrame, calendarView,
          contentPanel, dateLabelText, negativeButton, positiveButton, todayButton, topFrame);
    }
    // Reached only through a break, since the block otherwise returns; getResourceName turns the
    // numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
