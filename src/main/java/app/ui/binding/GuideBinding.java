/*
 * Binds the views of an inflated layout whose root is a CoordinatorLayout to typed, final fields
 * in one pass. bind runs eight lookups in a fixed order and passes their results, together with
 * the cast root, to the private constructor. getRoot returns that root. The first absent id ends
 * the pass and is reported by its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class GuideBinding implements ViewBinding {
  private final CoordinatorLayout rootLayout;

  public final AppBarLayout appBar;

  public final LinearLayout bottomFrame;

  public final CheckBox guideCheck;

  public final ImageView guideImageView;

  public final TextView guideText;

  public final LinearLayout guideTitleView;

  public final Button takeButton;

  public final Toolbar toolbar;

  private GuideBinding(CoordinatorLayout rootLayout, AppBarLayout appBar,
      LinearLayout bottomFrame, CheckBox guideCheck, ImageView guideImageView, TextView guideText,
      LinearLayout guideTitleView, Button takeButton, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.bottomFrame = bottomFrame;
    this.guideCheck = guideCheck;
    this.guideImageView = guideImageView;
    this.guideText = guideText;
    this.guideTitleView = guideTitleView;
    this.takeButton = takeButton;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root must be a CoordinatorLayout, and each found view must match its cast type, or a
   * ClassCastException is thrown instead of the missing-view error.
   */
  public static GuideBinding bind(View rootView) {
    int id;
    // Single-exit pattern: a null lookup breaks out of this block with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      LinearLayout bottomFrame = (LinearLayout) rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.guideCheck;
      CheckBox guideCheck = (CheckBox) rootView.findViewById(id);
      if (guideCheck == null) {
        break missingId;
      }

      id = R.id.guideImageView;
      ImageView guideImageView = (ImageView) rootView.findViewById(id);
      if (guideImageView == null) {
        break missingId;
      }

      // The id here is guideTextView while the field is guideText, so the layout must keep that id
      // name for this lookup to succeed.
      id = R.id.guideTextView;
      TextView guideText = (TextView) rootView.findViewById(id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.guideTitleView;
      LinearLayout guideTitleView = (LinearLayout) rootView.findViewById(id);
      if (guideTitleView == null) {
        break missingId;
      }

      id = R.id.takeButton;
      Button takeButton = (Button) rootView.findViewById(id);
      if (takeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new GuideBinding((CoordinatorLayout) rootView, appBar, bottomFrame, guideCheck,
          guideImageView, guideText, guideTitleView, takeButton, toolbar);
    }
    // For example, if takeButton is absent, id holds R.id.takeButton when the break happens, so
    // the message names that resource and the toolbar lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
