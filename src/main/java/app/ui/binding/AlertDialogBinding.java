/*
 * Wraps a dialog layout rooted at a ConstraintLayout, exposing its title, message, custom-view
 * frame, scroll containers and three buttons as public final fields. bind looks up eleven ids in
 * the order written and stops at the first one that is absent. It resolves that id to its resource
 * name and throws NullPointerException. When every view is present it casts the root and builds
 * the instance through the private constructor, and getRoot later returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class AlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout customViewFrame;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button neutralButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final ScrollView scrollFrame;

  @NonNull
  public final LinearLayout titleFrame;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The arguments are stored as given.
   */
  private AlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomFrame,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout customViewFrame,
      @NonNull TextView messageText, @NonNull Button negativeButton, @NonNull Button neutralButton,
      @NonNull Button positiveButton, @NonNull LinearLayout scrollContent,
      @NonNull ScrollView scrollFrame, @NonNull LinearLayout titleFrame,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.contentFrame = contentFrame;
    this.customViewFrame = customViewFrame;
    this.messageText = messageText;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.scrollContent = scrollContent;
    this.scrollFrame = scrollFrame;
    this.titleFrame = titleFrame;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; the throw at the end reads it to name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.bottomFrame;
      // findViewById is generic, so the result is cast to the declared type at this assignment. A
      // view with this id but of another class fails here with ClassCastException, not with the
      // missing-view message.
      LinearLayout bottomFrame = rootView.findViewById(R.id.bottomFrame);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = rootView.findViewById(R.id.contentFrame);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.customViewFrame;
      FrameLayout customViewFrame = rootView.findViewById(R.id.customViewFrame);
      if (customViewFrame == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = rootView.findViewById(R.id.messageText);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = rootView.findViewById(R.id.negativeButton);
      if (negativeButton == null) {
        break missingId;
      }

      // All three buttons are required, so a layout that omits one of them, even an unused one,
      // cannot be bound.
      id = R.id.neutralButton;
      Button neutralButton = rootView.findViewById(R.id.neutralButton);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = rootView.findViewById(R.id.positiveButton);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout scrollContent = rootView.findViewById(R.id.scrollContent);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.scrollFrame;
      ScrollView scrollFrame = rootView.findViewById(R.id.scrollFrame);
      if (scrollFrame == null) {
        break missingId;
      }

      id = R.id.titleFrame;
      LinearLayout titleFrame = rootView.findViewById(R.id.titleFrame);
      if (titleFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all eleven lookups pass. A root of another
      // type throws ClassCastException at this point.
      return new AlertDialogBinding((ConstraintLayout) rootView, bottomFrame, contentFrame,
          customViewFrame, messageText, negativeButton, neutralButton, positiveButton, scrollContent,
          scrollFrame, titleFrame, titleText);
    }
    // getResourceName yields "package:type/entry". A missing title text therefore produces
    // "Missing required view with ID: <package>:id/titleText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
