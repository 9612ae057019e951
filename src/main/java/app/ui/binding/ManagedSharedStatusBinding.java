/*
 * Binds six child views of a layout rooted at a ConstraintLayout: two matching groups, each made
 * of two TextViews and one plain View. bind looks them up in a fixed order and hands them to the
 * private constructor when all of them exist. Otherwise it throws an error that names the first
 * view it could not find. getRoot returns the root it was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class ManagedSharedStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView managedCountText;

  @NonNull
  public final TextView managedLabel;

  /**
   * Plain View with no cast, so any widget class under this id is accepted; sharedStatus is
   * handled the same way.
   */
  @NonNull
  public final View managedStatus;

  @NonNull
  public final TextView sharedCountText;

  @NonNull
  public final TextView sharedLabel;

  @NonNull
  public final View sharedStatus;

  private ManagedSharedStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView managedCountText, @NonNull TextView managedLabel,
      @NonNull View managedStatus, @NonNull TextView sharedCountText,
      @NonNull TextView sharedLabel, @NonNull View sharedStatus) {
    this.rootView = rootView;
    this.managedCountText = managedCountText;
    this.managedLabel = managedLabel;
    this.managedStatus = managedStatus;
    this.sharedCountText = sharedCountText;
    this.sharedLabel = sharedLabel;
    this.sharedStatus = sharedStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run through the three managed views first, then the three shared ones, so a layout
   * missing views from both groups reports only the earliest missing one.
   */
  @NonNull
  public static ManagedSharedStatusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.managedCountText;
      TextView managedCountText = (TextView) rootView.findViewById(id);
      if (managedCountText == null) {
        break missingId;
      }

      id = R.id.managedLabel;
      TextView managedLabel = (TextView) rootView.findViewById(id);
      if (managedLabel == null) {
        break missingId;
      }

      id = R.id.managedStatus;
      View managedStatus = rootView.findViewById(id);
      if (managedStatus == null) {
        break missingId;
      }

      id = R.id.sharedCountText;
      TextView sharedCountText = (TextView) rootView.findViewById(id);
      if (sharedCountText == null) {
        break missingId;
      }

      id = R.id.sharedLabel;
      TextView sharedLabel = (TextView) rootView.findViewById(id);
      if (sharedLabel == null) {
        break missingId;
      }

      id = R.id.sharedStatus;
      View sharedStatus = rootView.findViewById(id);
      if (sharedStatus == null) {
        break missingId;
      }

      // The root cast runs only after all six children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ManagedSharedStatusBinding((ConstraintLayout) rootView, managedCountText,
          managedLabel, managedStatus, sharedCountText, sharedLabel, sharedStatus);
    }
    // Reached only through a break, so id holds the failing lookup. For example, it is
    // R.id.managedStatus when both managed TextViews were found but that view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
