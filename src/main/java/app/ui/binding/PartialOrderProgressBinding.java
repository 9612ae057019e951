/*
 * Gives typed references to 14 views of a progress display, which include time texts, frames,
 * indicator views and a Guideline. Unlike the other bindings, it can inflate its own layout:
 * inflate adds the layout into a required parent and then binds starting from that parent. bind
 * checks every ID before it calls the private constructor, so no field of a binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PartialOrderProgressBinding implements ViewBinding {
  /**
   * This field is typed as a plain View and never cast. When the binding comes from inflate, it is
   * the parent passed in, not the root of the inflated layout.
   */
  private final View rootView;

  public final ScalableTextView completedText;

  public final ScalableTextView limitTimeText;

  public final ConstraintLayout pendingOrInprogressFrame;

  public final View progressEndIndicator;

  public final View progressForeground;

  public final LinearLayout progressFrame;

  public final Guideline progressGuideline;

  public final ConstraintLayout progressIndicatorFrame;

  public final View progressStartIndicator;

  public final LinearLayout progressTimeFrame;

  public final ScalableTextView progressTimeText;

  public final LinearLayout remainTimeFrame;

  public final ScalableTextView remainTimeSuffixText;

  public final ScalableTextView remainTimeView;

  private PartialOrderProgressBinding(View rootView, ScalableTextView completedText,
      ScalableTextView limitTimeText, ConstraintLayout pendingOrInprogressFrame,
      View progressEndIndicator, View progressForeground, LinearLayout progressFrame,
      Guideline progressGuideline, ConstraintLayout progressIndicatorFrame,
      View progressStartIndicator, LinearLayout progressTimeFrame, ScalableTextView progressTimeText,
      LinearLayout remainTimeFrame, ScalableTextView remainTimeSuffixText,
      ScalableTextView remainTimeView) {
    this.rootView = rootView;
    this.completedText = completedText;
    this.limitTimeText = limitTimeText;
    this.pendingOrInprogressFrame = pendingOrInprogressFrame;
    this.progressEndIndicator = progressEndIndicator;
    this.progressForeground = progressForeground;
    this.progressFrame = progressFrame;
    this.progressGuideline = progressGuideline;
    this.progressIndicatorFrame = progressIndicatorFrame;
    this.progressStartIndicator = progressStartIndicator;
    this.progressTimeFrame = progressTimeFrame;
    this.progressTimeText = progressTimeText;
    this.remainTimeFrame = remainTimeFrame;
    this.remainTimeSuffixText = remainTimeSuffixText;
    this.remainTimeView = remainTimeView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.partial_order_progress into parent and binds the result. The two-argument
   * inflate attaches the new views to parent, and bind then searches from parent, so getRoot
   * returns parent.
   */
  public static PartialOrderProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A parent is required because the binding's root is the parent itself; without one there
    // would be no view to attach to or search from.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value of inflate is ignored. The lookups below work only because the inflated
    // views are now children of parent.
    inflater.inflate(R.layout.partial_order_progress, parent);
    // Since the search starts at parent, a view that parent already holds under one of these IDs
    // can be found before the newly inflated one, depending on its position in the tree.
    return bind(parent);
  }

  /**
   * Looks up the 14 IDs in order, starting at rootView, and throws NullPointerException naming the
   * first one missing. rootView is stored as given, so it can be any kind of View.
   */
  public static PartialOrderProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.completedText;
      ScalableTextView completedText = rootView.findViewById(id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.limitTimeText;
      ScalableTextView limitTimeText = rootView.findViewById(id);
      if (limitTimeText == null) {
        break missingId;
      }

      id = R.id.pendingOrInprogressFrame;
      ConstraintLayout pendingOrInprogressFrame = rootView.findViewById(id);
      if (pendingOrInprogressFrame == null) {
        break missingId;
      }

      id = R.id.progressEndIndicator;
      // This lookup and the other plain View lookups accept a view of any class, so they fail only
      // when the ID is missing, never on a type mismatch.
      View progressEndIndicator = rootView.findViewById(id);
      if (progressEndIndicator == null) {
        break missingId;
      }

      id = R.id.progressForeground;
      View progressForeground = rootView.findViewById(id);
      if (progressForeground == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      LinearLayout progressFrame = rootView.findViewById(id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.progressGuideline;
      // Guideline is a ConstraintLayout helper view. It is found like any other view, but it is
      // drawn only as a layout constraint.
      Guideline progressGuideline = rootView.findViewById(id);
      if (progressGuideline == null) {
        break missingId;
      }

      id = R.id.progressIndicatorFrame;
      ConstraintLayout progressIndicatorFrame = rootView.findViewById(id);
      if (progressIndicatorFrame == null) {
        break missingId;
      }

      id = R.id.progressStartIndicator;
      View progressStartIndicator = rootView.findViewById(id);
      if (progressStartIndicator == null) {
        break missingId;
      }

      id = R.id.progressTimeFrame;
      LinearLayout progressTimeFrame = rootView.findViewById(id);
      if (progressTimeFrame == null) {
        break missingId;
      }

      id = R.id.progressTimeText;
      ScalableTextView progressTimeText = rootView.findViewById(id);
      if (progressTimeText == null) {
        break missingId;
      }

      id = R.id.remainTimeFrame;
      LinearLayout remainTimeFrame = rootView.findViewById(id);
      if (remainTimeFrame == null) {
        break missingId;
      }

      id = R.id.remainTimeSuffixText;
      ScalableTextView remainTimeSuffixText = rootView.findViewById(id);
      if (remainTimeSuffixText == null) {
        break missingId;
      }

      id = R.id.remainTimeView;
      ScalableTextView remainTimeView = rootView.findViewById(id);
      if (remainTimeView == null) {
        break missingId;
      }

      // No cast is applied to rootView, so this succeeds whatever the root's class is, as long as
      // all 14 IDs were found.
      return new PartialOrderProgressBinding(rootView, completedText, limitTimeText,
          pendingOrInprogressFrame, progressEndIndicator, progressForeground, progressFrame,
          progressGuideline, progressIndicatorFrame, progressStartIndicator, progressTimeFrame,
          progressTimeText, remainTimeFrame, remainTimeSuffixText, remainTimeView);
    }
    // Example: if progressGuideline is missing, the six lookups before it succeed and the message
    // names progressGuideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
