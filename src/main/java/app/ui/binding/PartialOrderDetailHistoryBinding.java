/*
 * Wraps a ConstraintLayout that holds a ScalableButton historyButton and a ScalableTextView
 * labelHistory. inflate builds the view from the partial_order_detail_history layout and hands it
 * to bind. bind looks up the two children and also exposes the root as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PartialOrderDetailHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ScalableButton historyButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScalableTextView labelHistory;

  private PartialOrderDetailHistoryBinding(@NonNull ConstraintLayout root,
      @NonNull ScalableButton historyButton, @NonNull ConstraintLayout container,
      @NonNull ScalableTextView labelHistory) {
    this.root = root;
    this.historyButton = historyButton;
    this.container = container;
    this.labelHistory = labelHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartialOrderDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so parent only supplies layout params.
    // Attaching is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.partial_order_detail_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a layout missing historyButton or
    // labelHistory throws after addView has already added the view to parent.
    return bind(root);
  }

  @NonNull
  public static PartialOrderDetailHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.historyButton;
      ScalableButton historyButton = rootView.findViewById(id);
      if (historyButton == null) {
        break missingId;
      }
      // container is rootView itself, not a looked-up child. The cast happens before labelHistory
      // is checked, so a root that is not a ConstraintLayout throws ClassCastException first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.labelHistory;
      ScalableTextView labelHistory = rootView.findViewById(id);
      if (labelHistory == null) {
        break missingId;
      }

      return new PartialOrderDetailHistoryBinding((ConstraintLayout) rootView, historyButton, container, labelHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
