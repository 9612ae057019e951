/*
 * Binds a header row rooted in a ConstraintLayout to its two TextView children, entryText and
 * headerText; bind returns an instance only when both are found under the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class EntryHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView entryText;

  public final TextView headerText;

  private EntryHeaderBinding(ConstraintLayout rootView, TextView entryText,
      TextView headerText) {
    this.rootView = rootView;
    this.entryText = entryText;
    this.headerText = headerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EntryHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.entryText;
      TextView entryText = rootView.findViewById(id);
      if (entryText == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      // Both ids resolved; the cast still requires rootView itself to be the ConstraintLayout.
      return new EntryHeaderBinding((ConstraintLayout) rootView, entryText, headerText);
    }
    // If entryText is missing, headerText is never looked up, so the message names entryText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
