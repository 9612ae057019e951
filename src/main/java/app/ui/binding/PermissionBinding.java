/*
 * Binds a scrollable permission screen whose root is a NestedScrollView to five descendants: two
 * buttons, two header TextView fields and a LinearLayout frame. bind checks them in alphabetical
 * order of their ids and returns a fully populated instance or throws on the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class PermissionBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final Button detailButton;

  public final TextView headerText;

  public final LinearLayout permissionFrame;

  public final Button proceedButton;

  public final TextView subHeaderText;

  /**
   * Private; only bind calls it, and only with non-null views.
   */
  private PermissionBinding(NestedScrollView rootView, Button detailButton,
      TextView headerText, LinearLayout permissionFrame,
      Button proceedButton, TextView subHeaderText) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.headerText = headerText;
    this.permissionFrame = permissionFrame;
    this.proceedButton = proceedButton;
    this.subHeaderText = subHeaderText;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static PermissionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.detailButton;
      Button detailButton = rootView.findViewById(id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.permissionFrame;
      LinearLayout permissionFrame = rootView.findViewById(id);
      if (permissionFrame == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      Button proceedButton = rootView.findViewById(id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.subHeaderText;
      TextView subHeaderText = rootView.findViewById(id);
      if (subHeaderText == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView. Binding a view that merely contains the scroll view
      // would pass every lookup and still fail here with ClassCastException.
      return new PermissionBinding((NestedScrollView) rootView, detailButton, headerText,
          permissionFrame, proceedButton, subHeaderText);
    }
    // The String named missingId does not clash with the block label of the same name, since Java
    // keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
