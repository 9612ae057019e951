/*
 * Binds the partial_order_detail_note layout: a ConstraintLayout root holding an empty-note text,
 * a nonEmptyNoteFrame, an icon, a label, the note text and an OrderNotificationIndicator. inflate
 * creates the root and passes it to bind, which finds six children by id in field order and throws
 * NullPointerException naming the first absent one. container is the root itself, so container and
 * getRoot return one object. The class only holds these references; which of the empty or
 * non-empty views is shown is decided elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;
import net.fenvinex.android.lastmile.common.common.widget.TextSizeImageView;

public final class PartialOrderDetailNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ScalableTextView emptyNoteTextView;

  @NonNull
  public final LinearLayout nonEmptyNoteFrame;

  /**
   * This is the same object as root, set from rootView rather than found by id.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The view found under noteIcon must be a TextSizeImageView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextSizeImageView noteIcon;

  @NonNull
  public final ScalableTextView noteLabel;

  @NonNull
  public final ScalableTextView noteTextView;

  /**
   * The id lookup for noteUpdateIndicator must yield an OrderNotificationIndicator, checked by the
   * same implicit cast as the other typed fields.
   */
  @NonNull
  public final OrderNotificationIndicator noteUpdateIndicator;

  private PartialOrderDetailNoteBinding(@NonNull ConstraintLayout root,
      @NonNull ScalableTextView emptyNoteTextView, @NonNull LinearLayout nonEmptyNoteFrame,
      @NonNull ConstraintLayout container, @NonNull TextSizeImageView noteIcon,
      @NonNull ScalableTextView noteLabel, @NonNull ScalableTextView noteTextView,
      @NonNull OrderNotificationIndicator noteUpdateIndicator) {
    this.root = root;
    this.emptyNoteTextView = emptyNoteTextView;
    this.nonEmptyNoteFrame = nonEmptyNoteFrame;
    this.container = container;
    this.noteIcon = noteIcon;
    this.noteLabel = noteLabel;
    this.noteTextView = noteTextView;
    this.noteUpdateIndicator = noteUpdateIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartialOrderDetailNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params without adding the
    // view. The addView below adds the view only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.partial_order_detail_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialOrderDetailNoteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.emptyNoteTextView;
      ScalableTextView emptyNoteTextView = rootView.findViewById(id);
      if (emptyNoteTextView == null) {
        break missingId;
      }
      id = R.id.nonEmptyNoteFrame;
      LinearLayout nonEmptyNoteFrame = rootView.findViewById(id);
      if (nonEmptyNoteFrame == null) {
        break missingId;
      }
      // The cast sits between the nonEmptyNoteFrame and noteIcon lookups, so a wrong root type is
      // reported as ClassCastException ahead of any later missing id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.noteIcon;
      TextSizeImageView noteIcon = rootView.findViewById(id);
      if (noteIcon == null) {
        break missingId;
      }
      id = R.id.noteLabel;
      ScalableTextView noteLabel = rootView.findViewById(id);
      if (noteLabel == null) {
        break missingId;
      }
      id = R.id.noteTextView;
      ScalableTextView noteTextView = rootView.findViewById(id);
      if (noteTextView == null) {
        break missingId;
      }
      id = R.id.noteUpdateIndicator;
      OrderNotificationIndicator noteUpdateIndicator = rootView.findViewById(id);
      if (noteUpdateIndicator == null) {
        break missingId;
      }

      // The argument order matches the private constructor's parameters, and container and root
      // are both rootView.
      return new PartialOrderDetailNoteBinding((ConstraintLayout) rootView, emptyNoteTextView,
          nonEmptyNoteFrame, container, noteIcon, noteLabel, noteTextView, noteUpdateIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
