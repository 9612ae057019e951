/*
 * Binds the banner layout, whose root is a LinearLayout, to four child views: two TextViews, a
 * CheckBox and an ImageView. inflate creates the layout from R.layout.dialog_temporary_popup,
 * optionally adds it to the parent, and then calls bind. bind looks the views up in alphabetical
 * order of their ID names and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class TemporaryBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final CheckBox periodOfDismissCheckBox;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final ImageView temporaryBannerImage;

  private TemporaryBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView closeText,
      @NonNull CheckBox periodOfDismissCheckBox, @NonNull TextView periodText,
      @NonNull ImageView temporaryBannerImage) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.periodOfDismissCheckBox = periodOfDismissCheckBox;
    this.periodText = periodText;
    this.temporaryBannerImage = temporaryBannerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemporaryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, which is what bind needs. Passing the parent still supplies layout parameters
    // for that root.
    View root = inflater.inflate(R.layout.dialog_temporary_popup, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation means the root added to the parent is the same view that
      // bind receives.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemporaryBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeText;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.periodOfDismissCheckBox;
      CheckBox periodOfDismissCheckBox = rootView.findViewById(id);
      if (periodOfDismissCheckBox == null) {
        break missingId;
      }

      id = R.id.periodText;
      TextView periodText = rootView.findViewById(id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.temporaryBannerImage;
      ImageView temporaryBannerImage = rootView.findViewById(id);
      if (temporaryBannerImage == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout or this cast throws ClassCastException.
      return new TemporaryBannerBinding((LinearLayout) rootView, closeText, periodOfDismissCheckBox,
          periodText, temporaryBannerImage);
    }
    // Example: with closeText present but periodOfDismissCheckBox absent, id holds
    // R.id.periodOfDismissCheckBox and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
