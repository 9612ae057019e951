/*
 * Holds assigned and picked-up counts under a ConstraintLayout root. For each state there is a
 * count TextView, a label TextView and a status View. bind looks the six views up by id in a fixed
 * order and stops at the first missing one, reporting it. Otherwise it builds the holder through
 * the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class StatusCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assignedCount;

  @NonNull
  public final TextView assignedLabel;

  /**
   * Typed as a plain View, so a view of any class under assignedStatus is accepted; pickedUpStatus
   * works the same way.
   */
  @NonNull
  public final View assignedStatus;

  @NonNull
  public final TextView pickedUpCount;

  @NonNull
  public final TextView pickedUpLabel;

  @NonNull
  public final View pickedUpStatus;

  private StatusCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView assignedCount,
      @NonNull TextView assignedLabel, @NonNull View assignedStatus,
      @NonNull TextView pickedUpCount, @NonNull TextView pickedUpLabel,
      @NonNull View pickedUpStatus) {
    this.rootView = rootView;
    this.assignedCount = assignedCount;
    this.assignedLabel = assignedLabel;
    this.assignedStatus = assignedStatus;
    this.pickedUpCount = pickedUpCount;
    this.pickedUpLabel = pickedUpLabel;
    this.pickedUpStatus = pickedUpStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusCountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The count fields come from ids ending in CountText, such as assignedCountText, and that id
      // is the name an error message shows.
      id = R.id.assignedCountText;
      TextView assignedCount = rootView.findViewById(id);
      if (assignedCount == null) {
        break missingId;
      }

      id = R.id.assignedLabel;
      TextView assignedLabel = rootView.findViewById(id);
      if (assignedLabel == null) {
        break missingId;
      }

      id = R.id.assignedStatus;
      View assignedStatus = rootView.findViewById(id);
      if (assignedStatus == null) {
        break missingId;
      }

      id = R.id.pickedUpCountText;
      TextView pickedUpCount = rootView.findViewById(id);
      if (pickedUpCount == null) {
        break missingId;
      }

      id = R.id.pickedUpLabel;
      TextView pickedUpLabel = rootView.findViewById(id);
      if (pickedUpLabel == null) {
        break missingId;
      }

      id = R.id.pickedUpStatus;
      View pickedUpStatus = rootView.findViewById(id);
      if (pickedUpStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups pass.
      return new StatusCountBinding((ConstraintLayout) rootView, assignedCount, assignedLabel,
          assignedStatus, pickedUpCount, pickedUpLabel, pickedUpStatus);
    }
    // If both assignedStatus and pickedUpLabel are missing, only assignedStatus is reported,
    // because it is tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
