/*
 * Gives typed access to the children of a time-setting layout rooted at a RelativeLayout. Only
 * bind is provided, so the caller must obtain the root view first and pass it in. bind looks up
 * eighteen children by id in a fixed order, stops at the first absent one and throws naming it, or
 * else passes them all with the root to the private constructor. The fields are final and assigned
 * once, so the binding reflects the view tree as it was at bind time and holds no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class TimeSettingBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(), which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomFrame;

  /**
   * Typed as a plain Button while the config buttons are ScalableButton. findViewById's result is
   * cast to these declared types in bind, so a widget of another type under this id fails with
   * ClassCastException at its lookup.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final ScalableButton configAdd10Button;

  @NonNull
  public final ScalableButton configAdd20Button;

  @NonNull
  public final ScalableButton configAdd30Button;

  /**
   * Declared between configAdd30Button and configAdd60Button, and bind looks them up in the same
   * order. That order decides which id the error names when several are absent.
   */
  @NonNull
  public final ScalableButton configAdd5Button;

  @NonNull
  public final ScalableButton configAdd60Button;

  @NonNull
  public final ScalableButton configNowButton;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ScalableTextView timePrefixDateText;

  @NonNull
  public final LinearLayout timePrefixFrame;

  @NonNull
  public final ScalableTextView timePrefixLabel;

  @NonNull
  public final ScalableTextView timeSuffixDateText;

  @NonNull
  public final LinearLayout timeSuffixFrame;

  @NonNull
  public final ScalableTextView timeSuffixLabel;

  @NonNull
  public final ScalableTextView timeText;

  /**
   * Private: bind is its only caller, and it passes only views it has already checked for null.
   */
  private TimeSettingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomFrame,
      @NonNull Button cancelButton, @NonNull AppCompatImageView clearButton,
      @NonNull ScalableButton configAdd10Button, @NonNull ScalableButton configAdd20Button,
      @NonNull ScalableButton configAdd30Button, @NonNull ScalableButton configAdd5Button,
      @NonNull ScalableButton configAdd60Button, @NonNull ScalableButton configNowButton,
      @NonNull LinearLayout contentFrame, @NonNull Button submitButton,
      @NonNull ScalableTextView timePrefixDateText, @NonNull LinearLayout timePrefixFrame,
      @NonNull ScalableTextView timePrefixLabel, @NonNull ScalableTextView timeSuffixDateText,
      @NonNull LinearLayout timeSuffixFrame, @NonNull ScalableTextView timeSuffixLabel,
      @NonNull ScalableTextView timeText) {
    // Plain assignments with no checks; the non-null guarantee comes from bind's lookups, not from
    // here.
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.configAdd10Button = configAdd10Button;
    this.configAdd20Button = configAdd20Button;
    this.configAdd30Button = configAdd30Button;
    this.configAdd5Button = configAdd5Button;
    this.configAdd60Button = configAdd60Button;
    this.configNowButton = configNowButton;
    this.contentFrame = contentFrame;
    this.submitButton = submitButton;
    this.timePrefixDateText = timePrefixDateText;
    this.timePrefixFrame = timePrefixFrame;
    this.timePrefixLabel = timePrefixLabel;
    this.timeSuffixDateText = timeSuffixDateText;
    this.timeSuffixFrame = timeSuffixFrame;
    this.timeSuffixLabel = timeSuffixLabel;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's id.
    int id;
    // Each id is stored before its lookup, so after a break id holds the failing one and all later
    // lookups are skipped. Example: with configAdd5Button and timeText both absent, lookups stop
    // at configAdd5Button, the seventh, and the message names it alone; timeText is never
    // searched.
    missingId: {
      id = R.id.bottomFrame;
      LinearLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      AppCompatImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.configAdd10Button;
      ScalableButton configAdd10Button = rootView.findViewById(id);
      if (configAdd10Button == null) {
        break missingId;
      }

      id = R.id.configAdd20Button;
      ScalableButton configAdd20Button = rootView.findViewById(id);
      if (configAdd20Button == null) {
        break missingId;
      }

      id = R.id.configAdd30Button;
      ScalableButton configAdd30Button = rootView.findViewById(id);
      if (configAdd30Button == null) {
        break missingId;
      }

      id = R.id.configAdd5Button;
      ScalableButton configAdd5Button = rootView.findViewById(id);
      if (configAdd5Button == null) {
        break missingId;
      }

      id = R.id.configAdd60Button;
      ScalableButton configAdd60Button = rootView.findViewById(id);
      if (configAdd60Button == null) {
        break missingId;
      }

      id = R.id.configNowButton;
      ScalableButton configNowButton = rootView.findViewById(id);
      if (configNowButton == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      LinearLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.timePrefixDateText;
      ScalableTextView timePrefixDateText = rootView.findViewById(id);
      if (timePrefixDateText == null) {
        break missingId;
      }

      id = R.id.timePrefixFrame;
      LinearLayout timePrefixFrame = rootView.findViewById(id);
      if (timePrefixFrame == null) {
        break missingId;
      }

      id = R.id.timePrefixLabel;
      ScalableTextView timePrefixLabel = rootView.findViewById(id);
      if (timePrefixLabel == null) {
        break missingId;
      }

      id = R.id.timeSuffixDateText;
      ScalableTextView timeSuffixDateText = rootView.findViewById(id);
      if (timeSuffixDateText == null) {
        break missingId;
      }

      id = R.id.timeSuffixFrame;
      LinearLayout timeSuffixFrame = rootView.findViewById(id);
      if (timeSuffixFrame == null) {
        break missingId;
      }

      id = R.id.timeSuffixLabel;
      ScalableTextView timeSuffixLabel = rootView.findViewById(id);
      if (timeSuffixLabel == null) {
        break missingId;
      }

      id = R.id.timeText;
      ScalableTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast only here, after all eighteen lookups succeed. A root that is not a
      // RelativeLayout fails with ClassCastException rather than the NullPointerException below,
      // and only once every child has been found.
      return new TimeSettingBinding((RelativeLayout) rootView, bottomFrame, cancelButton,
          clearButton, configAdd10Button, configAdd20Button, configAdd30Button, configAdd5Button,
          configAdd60Button, configNowButton, contentFrame, submitButton, timePrefixDateText,
          timePrefixFrame, timePrefixLabel, timeSuffixDateText, timeSuffixFrame, timeSuffixLabel,
          timeText);
    }
    // Reached only through a break. The resource name is built from the root view's own resources,
    // so it resolves against the context that inflated the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
