/*
 * Binds a row rooted in a ConstraintLayout to its single TextView, entryText, or throws
 * NullPointerException naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class EntryItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView entryText;

  private EntryItemBinding(ConstraintLayout rootView, TextView entryText) {
    this.rootView = rootView;
    this.entryText = entryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EntryItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.entryText;
      TextView entryText = rootView.findViewById(id);
      if (entryText == null) {
        break missingId;
      }

      // The only success path; a root that is not a ConstraintLayout still fails here with
      // ClassCastException.
      return new EntryItemBinding((ConstraintLayout) rootView, entryText);
    }
    // With one lookup, id here is always the entryText id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
