/*
 * Binds a LinearLayout row holding two ScalableTextView children, one for a description and one
 * for a time. bind finds descText and then timeText, throws NullPointerException naming the first
 * id that is absent, and otherwise casts the root and returns the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class DescTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScalableTextView descText;

  @NonNull
  public final ScalableTextView timeText;

  private DescTimeBinding(@NonNull LinearLayout rootView, @NonNull ScalableTextView descText,
      @NonNull ScalableTextView timeText) {
    this.rootView = rootView;
    this.descText = descText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descText;
      ScalableTextView descText = rootView.findViewById(R.id.descText);
      if (descText == null) {
        break missingId;
      }

      id = R.id.timeText;
      ScalableTextView timeText = rootView.findViewById(R.id.timeText);
      if (timeText == null) {
        break missingId;
      }

      // Both children have been found before the root is cast. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new DescTimeBinding((LinearLayout) rootView, descText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
