/*
 * Binds forty-four child views of a layout rooted at a LinearLayout. These are two
 * ConstraintLayout frames plus, for each of seven days, a date Guideline, a Placeholder, a
 * FixedAspectRatioTextView, a second Guideline, a TextView label and a plain View indicator. bind
 * looks each one up by R.id in a fixed order, taking the days as Friday, Monday, Saturday, Sunday,
 * Thursday, Tuesday, Wednesday. It passes them with the root to the private constructor, or throws
 * at the first absent view. The fields are final and public, so callers read the views directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.FixedAspectRatioTextView;

/**
 * Each day contributes the same six kinds of field. Adding a view therefore means adding a field,
 * a constructor parameter, an assignment, a lookup and a constructor argument, each in matching
 * position.
 */
public final class WeekdayScheduleBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, obtained by a cast rather than by a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both frames are looked up from the root like every other view. The day views are not searched
   * for inside these frames, so they only need to sit somewhere under the root.
   */
  @NonNull
  public final ConstraintLayout dateFrame;

  @NonNull
  public final ConstraintLayout dayFrame;

  /**
   * Guideline and Placeholder come from the ConstraintLayout library. bind casts to these exact
   * types, so putting another class under one of these ids makes bind throw ClassCastException.
   */
  @NonNull
  public final Guideline fridayDateGuide;

  @NonNull
  public final Placeholder fridayDatePlaceholder;

  /**
   * Typed as FixedAspectRatioTextView rather than TextView, so callers can use that class's own
   * members without casting; its lookup casts to the same type.
   */
  @NonNull
  public final FixedAspectRatioTextView fridayDateText;

  /**
   * A separate Guideline from fridayDateGuide, with its own id and its own lookup; the other six
   * days have the same pair.
   */
  @NonNull
  public final Guideline fridayGuide;

  @NonNull
  public final TextView fridayLabel;

  /**
   * Declared as plain View, like the other six WorkingIndicator fields, so these lookups need no
   * cast and accept any view class.
   */
  @NonNull
  public final View fridayWorkingIndicator;

  @NonNull
  public final Guideline mondayDateGuide;

  @NonNull
  public final Placeholder mondayDatePlaceholder;

  @NonNull
  public final FixedAspectRatioTextView mondayDateText;

  @NonNull
  public final Guideline mondayGuide;

  @NonNull
  public final TextView mondayLabel;

  @NonNull
  public final View mondayWorkingIndicator;

  @NonNull
  public final Guideline saturdayDateGuide;

  @NonNull
  public final Placeholder saturdayDatePlaceholder;

  @NonNull
  public final FixedAspectRatioTextView saturdayDateText;

  @NonNull
  public final Guideline saturdayGuide;

  @NonNull
  public final TextView saturdayLabel;

  @NonNull
  public final View saturdayWorkingIndicator;

  @NonNull
  public final Guideline sundayDateGuide;

  @NonNull
  public final Placeholder sundayDatePlaceholder;

  @NonNull
  public final FixedAspectRatioTextView sundayDateText;

  @NonNull
  public final Guideline sundayGuide;

  @NonNull
  public final TextView sundayLabel;

  @NonNull
  public final View sundayWorkingIndicator;

  @NonNull
  public final Guideline thursdayDateGuide;

  @NonNull
  public final Placeholder thursdayDatePlaceholder;

  @NonNull
  public final FixedAspectRatioTextView thursdayDateText;

  @NonNull
  public final Guideline thursdayGuide;

  @NonNull
  public final TextView thursdayLabel;

  @NonNull
  public final View thursdayWorkingIndicator;

  @NonNull
  public final Guideline tuesdayDateGuide;

  @NonNull
  public final Placeholder tuesdayDatePlaceholder;

  @NonNull
  public final FixedAspectRatioTextView tuesdayDateText;

  @NonNull
  public final Guideline tuesdayGuide;

  @NonNull
  public final TextView tuesdayLabel;

  @NonNull
  public final View tuesdayWorkingIndicator;

  @NonNull
  public final Guideline wednesdayDateGuide;

  @NonNull
  public final Placeholder wednesdayDatePlaceholder;

  @NonNull
  public final FixedAspectRatioTextView wednesdayDateText;

  @NonNull
  public final Guideline wednesdayGuide;

  @NonNull
  public final TextView wednesdayLabel;

  @NonNull
  public final View wednesdayWorkingIndicator;

  /**
   * Takes forty-five arguments by position. Many of them share a type, so swapping two Guideline
   * or TextView arguments in the call from bind would still compile and would bind the wrong
   * views.
   */
  private WeekdayScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout dateFrame, @NonNull ConstraintLayout dayFrame,
      @NonNull Guideline fridayDateGuide, @NonNull Placeholder fridayDatePlaceholder,
      @NonNull FixedAspectRatioTextView fridayDateText, @NonNull Guideline fridayGuide,
      @NonNull TextView fridayLabel, @NonNull View fridayWorkingIndicator,
      @NonNull Guideline mondayDateGuide, @NonNull Placeholder mondayDatePlaceholder,
      @NonNull FixedAspectRatioTextView mondayDateText, @NonNull Guideline mondayGuide,
      @NonNull TextView mondayLabel, @NonNull View mondayWorkingIndicator,
      @NonNull Guideline saturdayDateGuide, @NonNull Placeholder saturdayDatePlaceholder,
      @NonNull FixedAspectRatioTextView saturdayDateText, @NonNull Guideline saturdayGuide,
      @NonNull TextView saturdayLabel, @NonNull View saturdayWorkingIndicator,
      @NonNull Guideline sundayDateGuide, @NonNull Placeholder sundayDatePlaceholder,
      @NonNull FixedAspectRatioTextView sundayDateText, @NonNull Guideline sundayGuide,
      @NonNull TextView sundayLabel, @NonNull View sundayWorkingIndicator,
      @NonNull Guideline thursdayDateGuide, @NonNull Placeholder thursdayDatePlaceholder,
      @NonNull FixedAspectRatioTextView thursdayDateText, @NonNull Guideline thursdayGuide,
      @NonNull TextView thursdayLabel, @NonNull View thursdayWorkingIndicator,
      @NonNull Guideline tuesdayDateGuide, @NonNull Placeholder tuesdayDatePlaceholder,
      @NonNull FixedAspectRatioTextView tuesdayDateText, @NonNull Guideline tuesdayGuide,
      @NonNull TextView tuesdayLabel, @NonNull View tuesdayWorkingIndicator,
      @NonNull Guideline wednesdayDateGuide, @NonNull Placeholder wednesdayDatePlaceholder,
      @NonNull FixedAspectRatioTextView wednesdayDateText, @NonNull Guideline wednesdayGuide,
      @NonNull TextView wednesdayLabel, @NonNull View wednesdayWorkingIndicator) {
    // Only stores references; nothing is checked here because bind has already rejected every
    // null.
    this.rootView = rootView;
    this.dateFrame = dateFrame;
    this.dayFrame = dayFrame;
    this.fridayDateGuide = fridayDateGuide;
    this.fridayDatePlaceholder = fridayDatePlaceholder;
    this.fridayDateText = fridayDateText;
    this.fridayGuide = fridayGuide;
    this.fridayLabel = fridayLabel;
    this.fridayWorkingIndicator = fridayWorkingIndicator;
    this.mondayDateGuide = mondayDateGuide;
    this.mondayDatePlaceholder = mondayDatePlaceholder;
    this.mondayDateText = mondayDateText;
    this.mondayGuide = mondayGuide;
    this.mondayLabel = mondayLabel;
    this.mondayWorkingIndicator = mondayWorkingIndicator;
    this.saturdayDateGuide = saturdayDateGuide;
    this.saturdayDatePlaceholder = saturdayDatePlaceholder;
    this.saturdayDateText = saturdayDateText;
    this.saturdayGuide = saturdayGuide;
    this.saturdayLabel = saturdayLabel;
    this.saturdayWorkingIndicator = saturdayWorkingIndicator;
    this.sundayDateGuide = sundayDateGuide;
    this.sundayDatePlaceholder = sundayDatePlaceholder;
    this.sundayDateText = sundayDateText;
    this.sundayGuide = sundayGuide;
    this.sundayLabel = sundayLabel;
    this.sundayWorkingIndicator = sundayWorkingIndicator;
    this.thursdayDateGuide = thursdayDateGuide;
    this.thursdayDatePlaceholder = thursdayDatePlaceholder;
    this.thursdayDateText = thursdayDateText;
    this.thursdayGuide = thursdayGuide;
    this.thursdayLabel = thursdayLabel;
    this.thursdayWorkingIndicator = thursdayWorkingIndicator;
    this.tuesdayDateGuide = tuesdayDateGuide;
    this.tuesdayDatePlaceholder = tuesdayDatePlaceholder;
    this.tuesdayDateText = tuesdayDateText;
    this.tuesdayGuide = tuesdayGuide;
    this.tuesdayLabel = tuesdayLabel;
    this.tuesdayWorkingIndicator = tuesdayWorkingIndicator;
    this.wednesdayDateGuide = wednesdayDateGuide;
    this.wednesdayDatePlaceholder = wednesdayDatePlaceholder;
    this.wednesdayDateText = wednesdayDateText;
    this.wednesdayGuide = wednesdayGuide;
    this.wednesdayLabel = wednesdayLabel;
    this.wednesdayWorkingIndicator = wednesdayWorkingIndicator;
  }

  /**
   * Returns the LinearLayout cast in bind, narrowing the interface's return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup starts from rootView, and findViewById returns a single view, so an id used twice
   * in the hierarchy binds only one of its views.
   */
  @NonNull
  public static WeekdayScheduleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dateFrame;
      // Lookup 1 of 44. The two frames are checked before any day, so a missing frame is the view
      // reported even when day views are also absent.
      ConstraintLayout dateFrame = (ConstraintLayout) rootView.findViewById(id);
      if (dateFrame == null) {
        break missingId;
      }

      id = R.id.dayFrame;
      ConstraintLayout dayFrame = (ConstraintLayout) rootView.findViewById(id);
      if (dayFrame == null) {
        break missingId;
      }

      // Friday is the first day group, covering lookups 3 to 8.
      id = R.id.fridayDateGuide;
      Guideline fridayDateGuide = (Guideline) rootView.findViewById(id);
      if (fridayDateGuide == null) {
        break missingId;
      }

      id = R.id.fridayDatePlaceholder;
      Placeholder fridayDatePlaceholder = (Placeholder) rootView.findViewById(id);
      if (fridayDatePlaceholder == null) {
        break missingId;
      }

      id = R.id.fridayDateText;
      // A plain TextView under this id would throw ClassCastException here, not the missing-view
      // error.
      FixedAspectRatioTextView fridayDateText = (FixedAspectRatioTextView) rootView.findViewById(id);
      if (fridayDateText == null) {
        break missingId;
      }

      id = R.id.fridayGuide;
      Guideline fridayGuide = (Guideline) rootView.findViewById(id);
      if (fridayGuide == null) {
        break missingId;
      }

      id = R.id.fridayLabel;
      TextView fridayLabel = (TextView) rootView.findViewById(id);
      if (fridayLabel == null) {
        break missingId;
      }

      id = R.id.fridayWorkingIndicator;
      // No cast, so the indicator is kept as whatever view class the layout uses.
      View fridayWorkingIndicator = rootView.findViewById(id);
      if (fridayWorkingIndicator == null) {
        break missingId;
      }

      // Monday group, covering lookups 9 to 14; reaching it means both frames and all six Friday
      // views were found.
      id = R.id.mondayDateGuide;
      Guideline mondayDateGuide = (Guideline) rootView.findViewById(id);
      if (mondayDateGuide == null) {
        break missingId;
      }

      id = R.id.mondayDatePlaceholder;
      Placeholder mondayDatePlaceholder = (Placeholder) rootView.findViewById(id);
      if (mondayDatePlaceholder == null) {
        break missingId;
      }

      id = R.id.mondayDateText;
      FixedAspectRatioTextView mondayDateText = (FixedAspectRatioTextView) rootView.findViewById(id);
      if (mondayDateText == null) {
        break missingId;
      }

      id = R.id.mondayGuide;
      Guideline mondayGuide = (Guideline) rootView.findViewById(id);
      if (mondayGuide == null) {
        break missingId;
      }

      id = R.id.mondayLabel;
      TextView mondayLabel = (TextView) rootView.findViewById(id);
      if (mondayLabel == null) {
        break missingId;
      }

      id = R.id.mondayWorkingIndicator;
      View mondayWorkingIndicator = rootView.findViewById(id);
      if (mondayWorkingIndicator == null) {
        break missingId;
      }

      // Saturday group, covering lookups 15 to 20.
      id = R.id.saturdayDateGuide;
      Guideline saturdayDateGuide = (Guideline) rootView.findViewById(id);
      if (saturdayDateGuide == null) {
        break missingId;
      }

      id = R.id.saturdayDatePlaceholder;
      Placeholder saturdayDatePlaceholder = (Placeholder) rootView.findViewById(id);
      if (saturdayDatePlaceholder == null) {
        break missingId;
      }

      id = R.id.saturdayDateText;
      FixedAspectRatioTextView saturdayDateText = (FixedAspectRatioTextView) rootView.findViewById(id);
      if (saturdayDateText == null) {
        break missingId;
      }

      id = R.id.saturdayGuide;
      Guideline saturdayGuide = (Guideline) rootView.findViewById(id);
      if (saturdayGuide == null) {
        break missingId;
      }

      id = R.id.saturdayLabel;
      TextView saturdayLabel = (TextView) rootView.findViewById(id);
      if (saturdayLabel == null) {
        break missingId;
      }

      id = R.id.saturdayWorkingIndicator;
      View saturdayWorkingIndicator = rootView.findViewById(id);
      if (saturdayWorkingIndicator == null) {
        break missingId;
      }

      // Sunday group, covering lookups 21 to 26. For example, sundayLabel is lookup 25: if it is
      // null, id is R.id.sundayLabel and lookups 26 to 44 never run.
      id = R.id.sundayDateGuide;
      Guideline sundayDateGuide = (Guideline) rootView.findViewById(id);
      if (sundayDateGuide == null) {
        break missingId;
      }

      id = R.id.sundayDatePlaceholder;
      Placeholder sundayDatePlaceholder = (Placeholder) rootView.findViewById(id);
      if (sundayDatePlaceholder == null) {
        break missingId;
      }

      id = R.id.sundayDateText;
      FixedAspectRatioTextView sundayDateText = (FixedAspectRatioTextView) rootView.findViewById(id);
      if (sundayDateText == null) {
        break missingId;
      }

      id = R.id.sundayGuide;
      Guideline sundayGuide = (Guideline) rootView.findViewById(id);
      if (sundayGuide == null) {
        break missingId;
      }

      id = R.id.sundayLabel;
      TextView sundayLabel = (TextView) rootView.findViewById(id);
      if (sundayLabel == null) {
        break missingId;
      }

      id = R.id.sundayWorkingIndicator;
      View sundayWorkingIndicator = rootView.findViewById(id);
      if (sundayWorkingIndicator == null) {
        break missingId;
      }

      // Thursday group, covering lookups 27 to 32.
      id = R.id.thursdayDateGuide;
      Guideline thursdayDateGuide = (Guideline) rootView.findViewById(id);
      if (thursdayDateGuide == null) {
        break missingId;
      }

      id = R.id.thursdayDatePlaceholder;
      Placeholder thursdayDatePlaceholder = (Placeholder) rootView.findViewById(id);
      if (thursdayDatePlaceholder == null) {
        break missingId;
      }

      id = R.id.thursdayDateText;
      FixedAspectRatioTextView thursdayDateText = (FixedAspectRatioTextView) rootView.findViewById(id);
      if (thursdayDateText == null) {
        break missingId;
      }

      id = R.id.thursdayGuide;
      Guideline thursdayGuide = (Guideline) rootView.findViewById(id);
      if (thursdayGuide == null) {
        break missingId;
      }

      id = R.id.thursdayLabel;
      TextView thursdayLabel = (TextView) rootView.findViewById(id);
      if (thursdayLabel == null) {
        break missingId;
      }

      id = R.id.thursdayWorkingIndicator;
      View thursdayWorkingIndicator = rootView.findViewById(id);
      if (thursdayWorkingIndicator == null) {
        break missingId;
      }

      // Tuesday group, covering lookups 33 to 38.
      id = R.id.tuesdayDateGuide;
      Guideline tuesdayDateGuide = (Guideline) rootView.findViewById(id);
      if (tuesdayDateGuide == null) {
        break missingId;
      }

      id = R.id.tuesdayDatePlaceholder;
      Placeholder tuesdayDatePlaceholder = (Placeholder) rootView.findViewById(id);
      if (tuesdayDatePlaceholder == null) {
        break missingId;
      }

      id = R.id.tuesdayDateText;
      FixedAspectRatioTextView tuesdayDateText = (FixedAspectRatioTextView) rootView.findViewById(id);
      if (tuesdayDateText == null) {
        break missingId;
      }

      id = R.id.tuesdayGuide;
      Guideline tuesdayGuide = (Guideline) rootView.findViewById(id);
      if (tuesdayGuide == null) {
        break missingId;
      }

      id = R.id.tuesdayLabel;
      TextView tuesdayLabel = (TextView) rootView.findViewById(id);
      if (tuesdayLabel == null) {
        break missingId;
      }

      id = R.id.tuesdayWorkingIndicator;
      View tuesdayWorkingIndicator = rootView.findViewById(id);
      if (tuesdayWorkingIndicator == null) {
        break missingId;
      }

      // Wednesday group, covering lookups 39 to 44, the last; only when all of it succeeds does
      // bind reach the constructor call.
      id = R.id.wednesdayDateGuide;
      Guideline wednesdayDateGuide = (Guideline) rootView.findViewById(id);
      if (wednesdayDateGuide == null) {
        break missingId;
      }

      id = R.id.wednesdayDatePlaceholder;
      Placeholder wednesdayDatePlaceholder = (Placeholder) rootView.findViewById(id);
      if (wednesdayDatePlaceholder == null) {
        break missingId;
      }

      id = R.id.wednesdayDateText;
      FixedAspectRatioTextView wednesdayDateText = (FixedAspectRatioTextView) rootView.findViewById(id);
      if (wednesdayDateText == null) {
        break missingId;
      }

      id = R.id.wednesdayGuide;
      Guideline wednesdayGuide = (Guideline) rootView.findViewById(id);
      if (wednesdayGuide == null) {
        break missingId;
      }

      id = R.id.wednesdayLabel;
      TextView wednesdayLabel = (TextView) rootView.findViewById(id);
      if (wednesdayLabel == null) {
        break missingId;
      }

      id = R.id.wednesdayWorkingIndicator;
      View wednesdayWorkingIndicator = rootView.findViewById(id);
      if (wednesdayWorkingIndicator == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups and the constructor parameters. The root
      // cast throws ClassCastException if the view given to bind is not a LinearLayout, even after
      // all 44 lookups succeed.
      return new WeekdayScheduleBinding((LinearLayout) rootView, dateFrame, dayFrame, fridayDateGuide, fridayDatePlaceholder, fridayDateText, fridayGuide, fridayLabel, fridayWorkingIndicator, mondayDateGuide, mondayDatePlaceholder, mondayDateText, mondayGuide, mondayLabel, mondayWorkingIndicator, saturdayDateGuide, saturdayDatePlaceholder, saturdayDateText, saturdayGuide, saturdayLabel, saturdayWorkingIndicator, sundayDateGuide, sundayDatePlaceholder, sundayDateText, sundayGuide, sundayLabel, sundayWorkingIndicator, thursdayDateGuide, thursdayDatePlaceholder, thursdayDateText, thursdayGuide, thursdayLabel, thursdayWorkingIndicator, tuesdayDateGuide, tuesdayDatePlaceholder, tuesdayDateText, tuesdayGuide, tuesdayLabel, tuesdayWorkingIndicator, wednesdayDateGuide, wednesdayDatePlaceholder, wednesdayDateText, wednesdayGuide, wednesdayLabel, wednesdayWorkingIndicator);
    }
    // Reached only through a break, so id is the first lookup that returned null; getResourceName
    // turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with some views
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
