/*
 * Binds a row whose LinearLayout root holds two TextViews, dateText and titleText, and an
 * AppCompatImageView, newIconView. bind looks them up in that order. It either constructs the
 * instance or throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Holds the views of a notice list row. bind resolves every field once, and each one is non-null
 * afterwards.
 */
public final class ListItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  /**
   * Typed as AppCompatImageView, so a plain android.widget.ImageView under this id fails the cast
   * in bind; AppCompatImageView extends ImageView, not the reverse.
   */
  @NonNull
  public final AppCompatImageView newIconView;

  @NonNull
  public final TextView titleText;

  /**
   * dateText and titleText are both TextView, so a swap of the two arguments in bind's call would
   * still compile.
   */
  private ListItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull AppCompatImageView newIconView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.newIconView = newIconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoticeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.newIconView;
      AppCompatImageView newIconView = rootView.findViewById(id);
      if (newIconView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout. Otherwise this cast throws
      // ClassCastException.
      return new ListItemNoticeBinding((LinearLayout) rootView, dateText, newIconView, titleText);
    }
    // Example: if dateText is present but newIconView is not, id stays at R.id.newIconView and
    // titleText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
