/*
 * Binds a single required titleText view under a LinearLayout root; bind throws if it is missing,
 * so the field is never null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class TitleTextBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleText;

  private TitleTextBinding(LinearLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TitleTextBinding bind(View rootView) {
    // With only one ID, no labeled block is needed: the null check throws right away, naming
    // R.id.titleText.
    TextView titleText = rootView.findViewById(R.id.titleText);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.titleText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TitleTextBinding((LinearLayout) rootView, titleText);
  }
}
