/*
 * Binds a LinearLayout root that holds a FrameLayout with id container and a nested status view,
 * which ConnectionStatusBinding.bind wraps in turn. bind() looks up the two children in order. It
 * either returns a fully built binding or throws, so the fields of a returned instance are never
 * null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class ContainerWithStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConnectionStatusBinding partialConnectionStatus;

  private ContainerWithStatusBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull ConnectionStatusBinding partialConnectionStatus) {
    this.rootView = rootView;
    this.container = container;
    this.partialConnectionStatus = partialConnectionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerWithStatusBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to one shared error path.
    // Because id always holds the id searched last, the message names the view that was absent.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.partial_connection_status;
      View partialConnectionStatus = rootView.findViewById(id);
      if (partialConnectionStatus == null) {
        break missingId;
      }
      // A view that has this id but is not a FrameLayout fails inside this call with
      // ClassCastException rather than with the missing-id message.
      ConnectionStatusBinding binding_partialConnectionStatus = ConnectionStatusBinding.bind(partialConnectionStatus);

      return new ContainerWithStatusBinding((LinearLayout) rootView, container,
          binding_partialConnectionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
