/*
 * Binds a small LinearLayout-rooted layout holding two ScalableTextViews, a label and a value.
 * inflate builds the layout and passes it to bind, which checks both ids and fails with the
 * resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScalableTextView orderNumberLabel;

  @NonNull
  public final ScalableTextView orderNumberText;

  private OrderNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ScalableTextView orderNumberLabel, @NonNull ScalableTextView orderNumberText) {
    this.rootView = rootView;
    this.orderNumberLabel = orderNumberLabel;
    this.orderNumberText = orderNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent's layout params apply, then adds the view itself when
   * attachToParent is true; parent must then be non-null, since addView is called on it.
   */
  @NonNull
  public static OrderNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_order_detail_order_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, because the constructor call casts it. id is set before each
   * search so a break reports the view not found.
   */
  @NonNull
  public static OrderNumberBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.orderNumberLabel;
      ScalableTextView orderNumberLabel = rootView.findViewById(id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.orderNumberText;
      ScalableTextView orderNumberText = rootView.findViewById(id);
      if (orderNumberText == null) {
        break missingId;
      }

      return new OrderNumberBinding((LinearLayout) rootView, orderNumberLabel, orderNumberText);
    }
    // Turns the id that caused the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
