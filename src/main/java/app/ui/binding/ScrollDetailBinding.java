/*
 * Binds a detail screen whose LinearLayout root contains a ScrollView plus title, date and content
 * texts. bind looks up the four children; it throws a NullPointerException naming the first
 * missing id, or otherwise stores them in final fields. Only bind is offered, so the caller must
 * inflate the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  /**
   * Separate from root: the root is the LinearLayout, and this ScrollView is one of its
   * descendants, found by id.
   */
  @NonNull
  public final ScrollView scrollFrame;

  @NonNull
  public final TextView titleText;

  private ScrollDetailBinding(@NonNull LinearLayout root, @NonNull TextView contentText,
      @NonNull TextView dateText, @NonNull ScrollView scrollFrame, @NonNull TextView titleText) {
    this.root = root;
    this.contentText = contentText;
    this.dateText = dateText;
    this.scrollFrame = scrollFrame;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.scrollFrame;
      ScrollView scrollFrame = rootView.findViewById(id);
      if (scrollFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass, so a non-LinearLayout root with a
      // missing child still reports the missing id first.
      return new ScrollDetailBinding((LinearLayout) rootView, contentText, dateText, scrollFrame,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
