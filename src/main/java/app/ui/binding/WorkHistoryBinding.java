/*
 * Wraps an inflated view tree whose root is a ConstraintLayout and exposes thirteen required
 * descendants. These include three nested ConstraintLayouts for the title, schedule and outer
 * frames, as well as texts, dividers and an image separator. The static bind method looks each one
 * up by ID in alphabetical order through the whole subtree of the root. It either returns a
 * binding whose fields are all non-null or throws a NullPointerException naming the first missing
 * ID. getRoot returns the view passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class WorkHistoryBinding implements ViewBinding {

    /**
     * Private, exposed through getRoot with the ConstraintLayout type.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout titleFrame;
    public final TextView dateText;
    public final TextView punctualityText;
    public final View presentIndicator;
    public final View scheduleDivider;
    public final TextView punctualityLabel;
    public final TextView titlePrimaryText;
    public final TextView scheduleText;
    public final TextView scheduleLabel;
    public final TextView titleSecondaryText;
    public final AppCompatImageView titleSeparator;
    public final ConstraintLayout scheduleFrame;
    public final ConstraintLayout workHistoryFrame;

    /**
     * Called only from bind. Seven TextView, three ConstraintLayout and two View parameters mean a
     * misordered argument compiles but binds the wrong child. For example, swapping scheduleLabel
     * and scheduleText would swap those two fields.
     */
    private WorkHistoryBinding(ConstraintLayout root,
        TextView dateText,
        View presentIndicator,
        TextView punctualityLabel,
        TextView punctualityText,
        View scheduleDivider,
        ConstraintLayout scheduleFrame,
        TextView scheduleLabel,
        TextView scheduleText,
        ConstraintLayout titleFrame,
        TextView titlePrimaryText,
        TextView titleSecondaryText,
        AppCompatImageView titleSeparator,
        ConstraintLayout workHistoryFrame) {

        this.root = root;
        this.dateText = dateText;
        this.presentIndicator = presentIndicator;
        this.punctualityLabel = punctualityLabel;
        this.punctualityText = punctualityText;
        this.scheduleDivider = scheduleDivider;
        this.scheduleFrame = scheduleFrame;
        this.scheduleLabel = scheduleLabel;
        this.scheduleText = scheduleText;
        this.titleFrame = titleFrame;
        this.titlePrimaryText = titlePrimaryText;
        this.titleSecondaryText = titleSecondaryText;
        this.titleSeparator = titleSeparator;
        this.workHistoryFrame = workHistoryFrame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * A null lookup breaks out of the labelled block to the throw at the end. id was set just
     * before that lookup, so it names the failing view. With dateText and titleFrame both missing,
     * dateText is reported because it is looked up first.
     */
    public static WorkHistoryBinding bind(View rootView) {
        int id;
        missingId: {

        id = R.id.dateText;
        TextView dateText = rootView.findViewById(id);
        if (dateText == null) {
            break missingId;
        }

        id = R.id.presentIndicator;
        // Typed as View, so any view kind with this ID passes. scheduleDivider is handled the same
        // way.
        View presentIndicator = rootView.findViewById(id);
        if (presentIndicator == null) {
            break missingId;
        }

        id = R.id.punctualityLabel;
        TextView punctualityLabel = rootView.findViewById(id);
        if (punctualityLabel == null) {
            break missingId;
        }

        id = R.id.punctualityText;
        TextView punctualityText = rootView.findViewById(id);
        if (punctualityText == null) {
            break missingId;
        }

        id = R.id.scheduleDivider;
        View scheduleDivider = rootView.findViewById(id);
        if (scheduleDivider == null) {
            break missingId;
        }

        id = R.id.scheduleFrame;
        // findViewById searches the root and all its descendants, so children inside nested frames
        // such as this one are found from rootView directly.
        ConstraintLayout scheduleFrame = rootView.findViewById(id);
        if (scheduleFrame == null) {
            break missingId;
        }

        id = R.id.scheduleLabel;
        TextView scheduleLabel = rootView.findViewById(id);
        if (scheduleLabel == null) {
            break missingId;
        }

        id = R.id.scheduleText;
        TextView scheduleText = rootView.findViewById(id);
        if (scheduleText == null) {
            break missingId;
        }

        id = R.id.titleFrame;
        ConstraintLayout titleFrame = rootView.findViewById(id);
        if (titleFrame == null) {
            break missingId;
        }

        id = R.id.titlePrimaryText;
        TextView titlePrimaryText = rootView.findViewById(id);
        if (titlePrimaryText == null) {
            break missingId;
        }

        id = R.id.titleSecondaryText;
        TextView titleSecondaryText = rootView.findViewById(id);
        if (titleSecondaryText == null) {
            break missingId;
        }

        id = R.id.titleSeparator;
        // The lookup is typed as AppCompatImageView. A view with this ID of another class fails
        // the implicit cast with ClassCastException.
        AppCompatImageView titleSeparator = rootView.findViewById(id);
        if (titleSeparator == null) {
            break missingId;
        }

        id = R.id.workHistoryFrame;
        ConstraintLayout workHistoryFrame = rootView.findViewById(id);
        if (workHistoryFrame == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new WorkHistoryBinding((ConstraintLayout) rootView, dateText, presentIndicator, punctualityLabel, punctualityText,
            scheduleDivider, scheduleFrame, scheduleLabel, scheduleText, titleFrame, titlePrimaryText,
            titleSecondaryText, titleSeparator, workHistoryFrame);
        }

        // getResourceName maps the integer ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
