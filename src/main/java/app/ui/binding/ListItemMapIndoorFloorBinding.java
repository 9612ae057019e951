/*
 * Wraps a FrameLayout row root and its single TextView, floorNameText, which bind finds once.
 * Callers can then set the floor name without searching the row again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Holds the views of an indoor floor row of the map. bind resolves every field once, and each one
 * is non-null afterwards.
 */
public final class ListItemMapIndoorFloorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView floorNameText;

  private ListItemMapIndoorFloorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView floorNameText) {
    this.rootView = rootView;
    this.floorNameText = floorNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapIndoorFloorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.floorNameText;
      // findViewById also checks the root itself. If the FrameLayout root carried this id, the
      // lookup would return it and the TextView assignment would throw ClassCastException.
      TextView floorNameText = rootView.findViewById(id);
      if (floorNameText == null) {
        break missingId;
      }

      // The root of the layout must be a FrameLayout. Otherwise this cast throws
      // ClassCastException.
      return new ListItemMapIndoorFloorBinding((FrameLayout) rootView, floorNameText);
    }
    // With only one lookup, id can only be R.id.floorNameText when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
