/*
 * Holds direct references to fifteen child views of one layout whose root is a LinearLayout, so
 * callers can reach them without repeated lookups. The static bind method is the only way to build
 * an instance. It looks up each child by its R.id in a fixed order and, when all are present,
 * passes them to the private constructor. Otherwise it stops at the first absent view and throws.
 * Every reference is final and set once, and getRoot hands back the root of the same hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Implements ViewBinding so code written against that interface can take the root through getRoot
 * without knowing this concrete layout.
 */
public final class InstallmentDetailBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, obtained by a cast rather than by a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountPerTime;

  @NonNull
  public final TextView correspondingName;

  @NonNull
  public final TextView executionCount;

  @NonNull
  public final TextView executionDateRangeHyphenText;

  @NonNull
  public final TextView firstExecutionDateRangeText;

  @NonNull
  public final TextView installmentCount;

  /**
   * Typed as plain View, so bind accepts any view class under this id and does no cast for it.
   */
  @NonNull
  public final View installmentCountDivider;

  @NonNull
  public final TextView interval;

  @NonNull
  public final TextView lastExecutionDateRangeText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nextExecutionDateText;

  @NonNull
  public final TextView pendingCount;

  @NonNull
  public final TextView remainingAdjustmentAmount;

  /**
   * A container rather than text; bind casts it to LinearLayout, so a different class under this
   * id fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout remainingAdjustmentAmountLayout;

  @NonNull
  public final TextView totalAdjustmentAmount;

  /**
   * Private, so bind is the only source of instances and each field holds a lookup result that
   * bind has already checked for null.
   */
  private InstallmentDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView amountPerTime,
      @NonNull TextView correspondingName, @NonNull TextView executionCount,
      @NonNull TextView executionDateRangeHyphenText, @NonNull TextView firstExecutionDateRangeText,
      @NonNull TextView installmentCount, @NonNull View installmentCountDivider,
      @NonNull TextView interval, @NonNull TextView lastExecutionDateRangeText,
      @NonNull TextView name, @NonNull TextView nextExecutionDateText,
      @NonNull TextView pendingCount, @NonNull TextView remainingAdjustmentAmount,
      @NonNull LinearLayout remainingAdjustmentAmountLayout,
      @NonNull TextView totalAdjustmentAmount) {
    this.rootView = rootView;
    this.amountPerTime = amountPerTime;
    this.correspondingName = correspondingName;
    this.executionCount = executionCount;
    this.executionDateRangeHyphenText = executionDateRangeHyphenText;
    this.firstExecutionDateRangeText = firstExecutionDateRangeText;
    this.installmentCount = installmentCount;
    this.installmentCountDivider = installmentCountDivider;
    this.interval = interval;
    this.lastExecutionDateRangeText = lastExecutionDateRangeText;
    this.name = name;
    this.nextExecutionDateText = nextExecutionDateText;
    this.pendingCount = pendingCount;
    this.remainingAdjustmentAmount = remainingAdjustmentAmount;
    this.remainingAdjustmentAmountLayout = remainingAdjustmentAmountLayout;
    this.totalAdjustmentAmount = totalAdjustmentAmount;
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
   * Every lookup starts from rootView, which findViewById checks along with its descendants. A
   * view that exists but has another class throws ClassCastException at its cast, before its null
   * check runs.
   */
  @NonNull
  public static InstallmentDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amountPerTime;
      TextView amountPerTime = (TextView) rootView.findViewById(id);
      if (amountPerTime == null) {
        break missingId;
      }

      id = R.id.correspondingName;
      TextView correspondingName = (TextView) rootView.findViewById(id);
      if (correspondingName == null) {
        break missingId;
      }

      id = R.id.executionCount;
      TextView executionCount = (TextView) rootView.findViewById(id);
      if (executionCount == null) {
        break missingId;
      }

      id = R.id.executionDateRangeHyphenText;
      TextView executionDateRangeHyphenText = (TextView) rootView.findViewById(id);
      if (executionDateRangeHyphenText == null) {
        break missingId;
      }

      id = R.id.firstExecutionDateRangeText;
      TextView firstExecutionDateRangeText = (TextView) rootView.findViewById(id);
      if (firstExecutionDateRangeText == null) {
        break missingId;
      }

      id = R.id.installmentCount;
      TextView installmentCount = (TextView) rootView.findViewById(id);
      if (installmentCount == null) {
        break missingId;
      }

      id = R.id.installmentCountDivider;
      View installmentCountDivider = rootView.findViewById(id);
      if (installmentCountDivider == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView interval = (TextView) rootView.findViewById(id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.lastExecutionDateRangeText;
      TextView lastExecutionDateRangeText = (TextView) rootView.findViewById(id);
      if (lastExecutionDateRangeText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nextExecutionDateText;
      TextView nextExecutionDateText = (TextView) rootView.findViewById(id);
      if (nextExecutionDateText == null) {
        break missingId;
      }

      id = R.id.pendingCount;
      TextView pendingCount = (TextView) rootView.findViewById(id);
      if (pendingCount == null) {
        break missingId;
      }

      id = R.id.remainingAdjustmentAmount;
      TextView remainingAdjustmentAmount = (TextView) rootView.findViewById(id);
      if (remainingAdjustmentAmount == null) {
        break missingId;
      }

      id = R.id.remainingAdjustmentAmountLayout;
      LinearLayout remainingAdjustmentAmountLayout = (LinearLayout) rootView.findViewById(id);
      if (remainingAdjustmentAmountLayout == null) {
        break missingId;
      }

      id = R.id.totalAdjustmentAmount;
      TextView totalAdjustmentAmount = (TextView) rootView.findViewById(id);
      if (totalAdjustmentAmount == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root cast still throws
      // ClassCastException if the view given to bind is not a LinearLayout.
      return new InstallmentDetailBinding((LinearLayout) rootView, amountPerTime, correspondingName,
          executionCount, executionDateRangeHyphenText, firstExecutionDateRangeText,
          installmentCount, installmentCountDivider, interval, lastExecutionDateRangeText, name,
          nextExecutionDateText, pendingCount, remainingAdjustmentAmount,
          remainingAdjustmentAmountLayout, totalAdjustmentAmount);
    }
    // Reached only through a break, so id names the first lookup that returned null. For example,
    // if amountPerTime and correspondingName are found but executionCount is not, id is
    // R.id.executionCount and later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
