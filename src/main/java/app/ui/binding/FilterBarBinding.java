/*
 * Holds typed references to a filter bar's views under a ConstraintLayout root: month, status and
 * type labels, a sort button, a filter toggle row and a divider. bind resolves them in a fixed
 * order and either returns a fully populated binding or throws with the resource name of the first
 * view it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class FilterBarBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * This is the same object as root: the root view itself, not a child found by ID.
     */
    public final ConstraintLayout rootLayout;

    public final View divider;

    public final TextView monthFilterText;

    /**
     * Typed as LinearLayout, not Button. If the view under this ID is another class, the
     * assignment in bind throws ClassCastException.
     */
    public final LinearLayout showFilterButton;

    public final Button sortByButton;

    public final TextView statusFilterOnText;

    public final TextView typeFilterOnText;

    private FilterBarBinding(ConstraintLayout root, ConstraintLayout rootLayout, View divider,
            TextView monthFilterText, LinearLayout showFilterButton, Button sortByButton,
            TextView statusFilterOnText, TextView typeFilterOnText) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.monthFilterText = monthFilterText;
        this.showFilterButton = showFilterButton;
        this.sortByButton = sortByButton;
        this.statusFilterOnText = statusFilterOnText;
        this.typeFilterOnText = typeFilterOnText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FilterBarBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type fails with
            // ClassCastException even when child views are also missing.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.monthFilterText;
            TextView monthFilterText = rootView.findViewById(id);
            if (monthFilterText == null) {
                break missingId;
            }

            id = R.id.showFilterButton;
            LinearLayout showFilterButton = rootView.findViewById(id);
            if (showFilterButton == null) {
                break missingId;
            }

            id = R.id.sortByButton;
            Button sortByButton = rootView.findViewById(id);
            if (sortByButton == null) {
                break missingId;
            }

            id = R.id.statusFilterOnText;
            TextView statusFilterOnText = rootView.findViewById(id);
            if (statusFilterOnText == null) {
                break missingId;
            }

            id = R.id.typeFilterOnText;
            TextView typeFilterOnText = rootView.findViewById(id);
            if (typeFilterOnText == null) {
                break missingId;
            }

            return new FilterBarBinding((ConstraintLayout) rootView, rootLayout, divider,
                    monthFilterText, showFilterButton, sortByButton, statusFilterOnText,
                    typeFilterOnText);
        }
        // Reached only through a break. findViewById searches rootView and its descendants, so a
        // view that exists elsewhere in the window still counts as missing here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
