/*
 * Holds references into a ConstraintLayout dialog layout with title, message, error and
 * elapsed-time texts, a MaterialProgressBar, positive and negative buttons, a divider and several
 * frames. bind is the only factory: it checks thirteen ids in alphabetical field order, from
 * bottomFrame to topFrame, and throws NullPointerException naming the first one absent. None of
 * the fields is set from rootView itself; every child, topFrame included, comes from an id lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final ScalableTextView elapsedTimeLabel;

  @NonNull
  public final ScalableTextView elapsedTimeText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout giveUpPlanFrame;

  @NonNull
  public final ScalableTextView messageText;

  @NonNull
  public final Button negativeButton;

  /**
   * This field is typed as a plain View, so any view class under planDivider is accepted.
   */
  @NonNull
  public final View planDivider;

  @NonNull
  public final Button positiveButton;

  /**
   * The view under progressBar must be a MaterialProgressBar from the materialprogressbar library;
   * a plain ProgressBar there would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * This is found by id like the other fields, not taken from rootView, even though it has the
   * same ConstraintLayout type as root.
   */
  @NonNull
  public final ConstraintLayout topFrame;

  private ProgressDialogBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout bottomFrame, @NonNull LinearLayout contentFrame,
      @NonNull ScalableTextView elapsedTimeLabel, @NonNull ScalableTextView elapsedTimeText,
      @NonNull TextView errorText, @NonNull LinearLayout giveUpPlanFrame,
      @NonNull ScalableTextView messageText, @NonNull Button negativeButton,
      @NonNull View planDivider, @NonNull Button positiveButton,
      @NonNull MaterialProgressBar progressBar, @NonNull TextView titleText,
      @NonNull ConstraintLayout topFrame) {
    this.root = root;
    this.bottomFrame = bottomFrame;
    this.contentFrame = contentFrame;
    this.elapsedTimeLabel = elapsedTimeLabel;
    this.elapsedTimeText = elapsedTimeText;
    this.errorText = errorText;
    this.giveUpPlanFrame = giveUpPlanFrame;
    this.messageText = messageText;
    this.negativeButton = negativeButton;
    this.planDivider = planDivider;
    this.positiveButton = positiveButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With thirteen lookups in sequence, a layout missing several ids reports only the earliest in
   * this order; for example, missing both errorText and titleText gives an exception naming
   * errorText.
   */
  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.bottomFrame;
      LinearLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }
      id = R.id.contentFrame;
      LinearLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }
      id = R.id.elapsedTimeLabel;
      ScalableTextView elapsedTimeLabel = rootView.findViewById(id);
      if (elapsedTimeLabel == null) {
        break missingId;
      }
      id = R.id.elapsedTimeText;
      ScalableTextView elapsedTimeText = rootView.findViewById(id);
      if (elapsedTimeText == null) {
        break missingId;
      }
      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.giveUpPlanFrame;
      LinearLayout giveUpPlanFrame = rootView.findViewById(id);
      if (giveUpPlanFrame == null) {
        break missingId;
      }
      id = R.id.messageText;
      ScalableTextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.negativeButton;
      Button negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }
      id = R.id.planDivider;
      View planDivider = rootView.findViewById(id);
      if (planDivider == null) {
        break missingId;
      }
      id = R.id.positiveButton;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }
      id = R.id.progressBar;
      MaterialProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.topFrame;
      ConstraintLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      // All thirteen children are found before rootView is cast, so a root that is not a
      // ConstraintLayout fails only after every id resolves.
      return new ProgressDialogBinding((ConstraintLayout) rootView, bottomFrame, contentFrame,
          elapsedTimeLabel, elapsedTimeText, errorText, giveUpPlanFrame, messageText, negativeButton,
          planDivider, positiveButton, progressBar, titleText, topFrame);
    }
    // The message joins the fixed prefix with the name from getResourceName; for example, it ends
    // in id/positiveButton when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
