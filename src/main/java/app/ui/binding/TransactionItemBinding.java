/*
 * Wraps an inflated item view whose root is a LinearLayout and exposes thirteen required
 * descendants as public final fields: nine TextViews, three plain View dividers and a constraint
 * Barrier. The static bind method looks up every child by ID in alphabetical order. It either
 * builds a binding with no null field or throws a NullPointerException naming the first absent ID.
 * getRoot returns the exact view passed to bind, so callers can use it as the item view while the
 * fields reach its children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class TransactionItemBinding implements ViewBinding {

    /**
     * Private and returned by getRoot as a LinearLayout.
     */
    private final LinearLayout root;
    public final Barrier topFrameBarrier;
    public final TextView withholdingTaxText;
    public final TextView descriptionText;
    public final TextView statusText;
    public final TextView timeText;
    public final View statusDivider;
    public final TextView mainCategoryText;
    public final TextView wonText;
    public final TextView referenceText;
    public final View referenceTextDivider;
    public final TextView amountText;
    public final View divider;
    public final TextView correspondingNameText;

    /**
     * Nine parameters share the type TextView and three share View. An argument placed in the
     * wrong slot still compiles but binds the wrong child, for example amountText showing in the
     * correspondingNameText field.
     */
    private TransactionItemBinding(LinearLayout root,
        TextView amountText,
        TextView correspondingNameText,
        TextView descriptionText,
        View divider,
        TextView mainCategoryText,
        TextView referenceText,
        View referenceTextDivider,
        View statusDivider,
        TextView statusText,
        TextView timeText,
        Barrier topFrameBarrier,
        TextView withholdingTaxText,
        TextView wonText) {

        this.root = root;
        this.amountText = amountText;
        this.correspondingNameText = correspondingNameText;
        this.descriptionText = descriptionText;
        this.divider = divider;
        this.mainCategoryText = mainCategoryText;
        this.referenceText = referenceText;
        this.referenceTextDivider = referenceTextDivider;
        this.statusDivider = statusDivider;
        this.statusText = statusText;
        this.timeText = timeText;
        this.topFrameBarrier = topFrameBarrier;
        this.withholdingTaxText = withholdingTaxText;
        this.wonText = wonText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Each lookup reassigns id before searching, so when any lookup returns null the break leaves
     * id on that ID. Later lookups are skipped. If timeText and wonText are both missing, the
     * message names timeText because it is checked first.
     */
    public static TransactionItemBinding bind(View rootView) {
        int id;
        missingId: {

        id = R.id.amountText;
        TextView amountText = rootView.findViewById(id);
        if (amountText == null) {
            break missingId;
        }

        id = R.id.correspondingNameText;
        TextView correspondingNameText = rootView.findViewById(id);
        if (correspondingNameText == null) {
            break missingId;
        }

        id = R.id.descriptionText;
        TextView descriptionText = rootView.findViewById(id);
        if (descriptionText == null) {
            break missingId;
        }

        id = R.id.divider;
        // Typed as View, so any view kind with this ID passes. The same holds for
        // referenceTextDivider and statusDivider.
        View divider = rootView.findViewById(id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.mainCategoryText;
        TextView mainCategoryText = rootView.findViewById(id);
        if (mainCategoryText == null) {
            break missingId;
        }

        id = R.id.referenceText;
        TextView referenceText = rootView.findViewById(id);
        if (referenceText == null) {
            break missingId;
        }

        id = R.id.referenceTextDivider;
        View referenceTextDivider = rootView.findViewById(id);
        if (referenceTextDivider == null) {
            break missingId;
        }

        id = R.id.statusDivider;
        View statusDivider = rootView.findViewById(id);
        if (statusDivider == null) {
            break missingId;
        }

        id = R.id.statusText;
        TextView statusText = rootView.findViewById(id);
        if (statusText == null) {
            break missingId;
        }

        id = R.id.timeText;
        TextView timeText = rootView.findViewById(id);
        if (timeText == null) {
            break missingId;
        }

        id = R.id.topFrameBarrier;
        // A view with this ID that is not a Barrier fails the implicit generic cast with
        // ClassCastException, not a null result.
        Barrier topFrameBarrier = rootView.findViewById(id);
        if (topFrameBarrier == null) {
            break missingId;
        }

        id = R.id.withholdingTaxText;
        TextView withholdingTaxText = rootView.findViewById(id);
        if (withholdingTaxText == null) {
            break missingId;
        }

        id = R.id.wonText;
        TextView wonText = rootView.findViewById(id);
        if (wonText == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new TransactionItemBinding((LinearLayout) rootView,
            amountText, correspondingNameText, descriptionText, divider, mainCategoryText,
            referenceText, referenceTextDivider, statusDivider, statusText,
            timeText, topFrameBarrier, withholdingTaxText, wonText);
        }

        // Converts the integer ID into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
