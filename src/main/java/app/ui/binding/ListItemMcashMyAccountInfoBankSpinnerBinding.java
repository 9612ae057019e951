/*
 * Pairs a FrameLayout root with the bankNameText TextView inside it, resolved once in bind. The
 * result gives typed access to that one label and returns the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Holds the views of a bank row of the account edit spinner. bind resolves every field once, and
 * each one is non-null afterwards.
 */
public final class ListItemMcashMyAccountInfoBankSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bankNameText;

  /**
   * Private; only bind calls it, and only after the null check.
   */
  private ListItemMcashMyAccountInfoBankSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bankNameText) {
    this.rootView = rootView;
    this.bankNameText = bankNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMcashMyAccountInfoBankSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bankNameText;
      // The TextView local turns this into an implicit cast, so a non-TextView with this id throws
      // ClassCastException before the null check.
      TextView bankNameText = rootView.findViewById(id);
      if (bankNameText == null) {
        break missingId;
      }

      // The root of the layout must be a FrameLayout. Otherwise this cast throws
      // ClassCastException.
      return new ListItemMcashMyAccountInfoBankSpinnerBinding((FrameLayout) rootView, bankNameText);
    }
    // Only one lookup comes before this, so the message always names bankNameText's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
