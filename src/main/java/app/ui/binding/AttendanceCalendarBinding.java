/*
 * Holds typed references to the views of an attendance-calendar screen whose root is a
 * CoordinatorLayout, resolved once by the static bind method. bind looks up each required ID under
 * the given root in a fixed order. It wraps the included loading layout in its own
 * PartialLoadingBinding and passes everything to the private constructor, after which callers read
 * the public final fields and getRoot. If any lookup returns null, it stops at the first missing
 * ID and throws with that ID's resource name, so a binding never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.component.calendar.view.calendar.CalendarView;

/**
 * Immutable once built: every field is final and is set only by the private constructor, which is
 * called only from bind after all lookups succeed.
 */
public final class AttendanceCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView attendanceFalse;

  @NonNull
  public final ConstraintLayout attendanceInfoFrame;

  @NonNull
  public final TextView attendanceNo;

  @NonNull
  public final View attendanceOval;

  @NonNull
  public final View attendanceOvalBorder;

  @NonNull
  public final ConstraintLayout attendanceStatisticsContainer;

  @NonNull
  public final TextView attendanceText;

  @NonNull
  public final TextView attendanceTrue;

  @NonNull
  public final View calendarDivider;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final AppCompatImageButton guideButton;

  @NonNull
  public final TextView monthNameText;

  @NonNull
  public final AppCompatImageView nextMonthButton;

  /**
   * A nested binding for the included loading layout rather than a view; the views inside that
   * layout are reached through it.
   */
  @NonNull
  public final PartialLoadingBinding partialLoadingProgress;

  @NonNull
  public final AppCompatImageView prevMonthButton;

  /**
   * Refers to the root itself, not a child found by ID; bind sets it by casting the root, so it
   * and getRoot return the same instance.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView workingAdmittedLabel;

  @NonNull
  public final TextView workingAdmittedText;

  @NonNull
  public final TextView workingDaysLabel;

  @NonNull
  public final TextView workingDaysText;

  @NonNull
  public final TextView workingNotAdmittedLabel;

  @NonNull
  public final TextView workingNotAdmittedText;

  @NonNull
  public final LinearLayout yearMonthContainer;

  /**
   * Stores each argument unchanged; being private, it lets instances come only from bind, which
   * has already rejected every null lookup.
   */
  private AttendanceCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView attendanceFalse,
      @NonNull ConstraintLayout attendanceInfoFrame, @NonNull TextView attendanceNo,
      @NonNull View attendanceOval, @NonNull View attendanceOvalBorder,
      @NonNull ConstraintLayout attendanceStatisticsContainer, @NonNull TextView attendanceText,
      @NonNull TextView attendanceTrue, @NonNull View calendarDivider,
      @NonNull CalendarView calendarView, @NonNull AppCompatImageButton guideButton,
      @NonNull TextView monthNameText, @NonNull AppCompatImageView nextMonthButton,
      @NonNull PartialLoadingBinding partialLoadingProgress,
      @NonNull AppCompatImageView prevMonthButton, @NonNull CoordinatorLayout coordinator,
      @NonNull Toolbar toolbar, @NonNull TextView workingAdmittedLabel,
      @NonNull TextView workingAdmittedText, @NonNull TextView workingDaysLabel,
      @NonNull TextView workingDaysText, @NonNull TextView workingNotAdmittedLabel,
      @NonNull TextView workingNotAdmittedText, @NonNull LinearLayout yearMonthContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.attendanceFalse = attendanceFalse;
    this.attendanceInfoFrame = attendanceInfoFrame;
    this.attendanceNo = attendanceNo;
    this.attendanceOval = attendanceOval;
    this.attendanceOvalBorder = attendanceOvalBorder;
    this.attendanceStatisticsContainer = attendanceStatisticsContainer;
    this.attendanceText = attendanceText;
    this.attendanceTrue = attendanceTrue;
    this.calendarDivider = calendarDivider;
    this.calendarView = calendarView;
    this.guideButton = guideButton;
    this.monthNameText = monthNameText;
    this.nextMonthButton = nextMonthButton;
    this.partialLoadingProgress = partialLoadingProgress;
    this.prevMonthButton = prevMonthButton;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
    this.workingAdmittedLabel = workingAdmittedLabel;
    this.workingAdmittedText = workingAdmittedText;
    this.workingDaysLabel = workingDaysLabel;
    this.workingDaysText = workingDaysText;
    this.workingNotAdmittedLabel = workingNotAdmittedLabel;
    this.workingNotAdmittedText = workingNotAdmittedText;
    this.yearMonthContainer = yearMonthContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view that was passed to bind, which is also the coordinator field.
    return rootView;
  }

  /**
   * Resolves every required child of rootView in a fixed order and either returns a complete
   * binding or throws. findViewById searches rootView and its descendants, so the views may sit at
   * any depth. For example, if appbar and attendanceFalse are found but attendanceInfoFrame is
   * not, the third check breaks out with id holding R.id.attendanceInfoFrame, the thrown message
   * names that resource, and the later IDs are never checked.
   */
  @NonNull
  public static AttendanceCalendarBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID whose lookup
    // failed; the message at the end depends on this ordering.
    int id;
    // Labeled block: every failed check breaks out of it and skips the return, so reaching the
    // code after the block means some required view was missing.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.attendanceFalse;
      TextView attendanceFalse = rootView.findViewById(id);
      if (attendanceFalse == null) {
        break missingId;
      }

      id = R.id.attendanceInfoFrame;
      ConstraintLayout attendanceInfoFrame = rootView.findViewById(id);
      if (attendanceInfoFrame == null) {
        break missingId;
      }

      id = R.id.attendanceNo;
      TextView attendanceNo = rootView.findViewById(id);
      if (attendanceNo == null) {
        break missingId;
      }

      id = R.id.attendanceOval;
      View attendanceOval = rootView.findViewById(id);
      if (attendanceOval == null) {
        break missingId;
      }

      id = R.id.attendanceOvalBorder;
      View attendanceOvalBorder = rootView.findViewById(id);
      if (attendanceOvalBorder == null) {
        break missingId;
      }

      id = R.id.attendanceStatisticsContainer;
      ConstraintLayout attendanceStatisticsContainer = rootView.findViewById(id);
      if (attendanceStatisticsContainer == null) {
        break missingId;
      }

      id = R.id.attendanceText;
      TextView attendanceText = rootView.findViewById(id);
      if (attendanceText == null) {
        break missingId;
      }

      id = R.id.attendanceTrue;
      TextView attendanceTrue = rootView.findViewById(id);
      if (attendanceTrue == null) {
        break missingId;
      }

      id = R.id.calendarDivider;
      View calendarDivider = rootView.findViewById(id);
      if (calendarDivider == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.guideButton;
      AppCompatImageButton guideButton = rootView.findViewById(id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.monthNameText;
      TextView monthNameText = rootView.findViewById(id);
      if (monthNameText == null) {
        break missingId;
      }

      id = R.id.nextMonthButton;
      AppCompatImageView nextMonthButton = rootView.findViewById(id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.partial_loading_progress;
      View partialLoadingProgress = rootView.findViewById(id);
      if (partialLoadingProgress == null) {
        break missingId;
      }
      // The included layout is bound right away from the view found above, before the remaining
      // lookups run.
      PartialLoadingBinding binding_partialLoadingProgress = PartialLoadingBinding.bind(partialLoadingProgress);

      id = R.id.prevMonthButton;
      AppCompatImageView prevMonthButton = rootView.findViewById(id);
      if (prevMonthButton == null) {
        break missingId;
      }

      // Not looked up by ID: the root itself is cast, so once this step is reached, a rootView
      // that is not a CoordinatorLayout throws ClassCastException even if every child exists.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.workingAdmittedLabel;
      TextView workingAdmittedLabel = rootView.findViewById(id);
      if (workingAdmittedLabel == null) {
        break missingId;
      }

      id = R.id.workingAdmittedText;
      TextView workingAdmittedText = rootView.findViewById(id);
      if (workingAdmittedText == null) {
        break missingId;
      }

      id = R.id.workingDaysLabel;
      TextView workingDaysLabel = rootView.findViewById(id);
      if (workingDaysLabel == null) {
        break missingId;
      }

      id = R.id.workingDaysText;
      TextView workingDaysText = rootView.findViewById(id);
      if (workingDaysText == null) {
        break missingId;
      }

      id = R.id.workingNotAdmittedLabel;
      TextView workingNotAdmittedLabel = rootView.findViewById(id);
      if (workingNotAdmittedLabel == null) {
        break missingId;
      }

      id = R.id.workingNotAdmittedText;
      TextView workingNotAdmittedText = rootView.findViewById(id);
      if (workingNotAdmittedText == null) {
        break missingId;
      }

      id = R.id.yearMonthContainer;
      LinearLayout yearMonthContainer = rootView.findViewById(id);
      if (yearMonthContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // parameter, giving the same instance as coordinator.
      return new AttendanceCalendarBinding((CoordinatorLayout) rootView, appBar, attendanceFalse,
          attendanceInfoFrame, attendanceNo, attendanceOval, attendanceOvalBorder,
          attendanceStatisticsContainer, attendanceText, attendanceTrue, calendarDivider,
          calendarView, guideButton, monthNameText, nextMonthButton,
          binding_partialLoadingProgress, prevMonthButton, coordinator, toolbar,
          workingAdmittedLabel, workingAdmittedText, workingDaysLabel, workingDaysText,
          workingNotAdmittedLabel, workingNotAdmittedText, yearMonthContainer);
    }
    // Converts the numeric ID left by the failed step into its full resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
