/*
 * Wraps an inflated view tree whose root is a FrameLayout and exposes seven required descendants:
 * two amount texts with their frames, a divider, a constraint Barrier and a button. The static
 * bind method resolves each by ID and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing ID. getRoot hands back the view given to
 * bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class McashAmountBinding implements ViewBinding {

    /**
     * Stored privately; getRoot exposes it typed as FrameLayout.
     */
    private final FrameLayout root;
    public final LinearLayout pendingMcashFrame;
    public final TextView pendingMcashAmountText;
    public final View mcashTypeDivider;
    public final Barrier mcashAmountBarrier;
    public final LinearLayout depositMcashFrame;
    public final TextView depositMcashAmountText;
    public final Button mcashTransactionButton;

    /**
     * Parameters are alphabetical while the fields above are grouped differently. Assignment is by
     * name, so field order has no effect, but bind must pass arguments in this parameter order.
     * The paired TextView and LinearLayout arguments would swap silently if reordered.
     */
    private McashAmountBinding(final FrameLayout root,
        final TextView depositMcashAmountText,
        final LinearLayout depositMcashFrame,
        final Barrier mcashAmountBarrier,
        final Button mcashTransactionButton,
        final View mcashTypeDivider,
        final TextView pendingMcashAmountText,
        final LinearLayout pendingMcashFrame) {

        this.root = root;
        this.depositMcashAmountText = depositMcashAmountText;
        this.depositMcashFrame = depositMcashFrame;
        this.mcashAmountBarrier = mcashAmountBarrier;
        this.mcashTransactionButton = mcashTransactionButton;
        this.mcashTypeDivider = mcashTypeDivider;
        this.pendingMcashAmountText = pendingMcashAmountText;
        this.pendingMcashFrame = pendingMcashFrame;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Lookup order is alphabetical by ID, so a missing depositMcashAmountText is reported before
     * anything else. After a null lookup, id still holds that ID when control breaks out of the
     * labelled block to the throw.
     */
    public static McashAmountBinding bind(final View rootView) {
        int id;
        missingId: {

        id = R.id.depositMcashAmountText;
        TextView depositMcashAmountText = rootView.findViewById(id);
        if (depositMcashAmountText == null) {
            break missingId;
        }

        id = R.id.depositMcashFrame;
        LinearLayout depositMcashFrame = rootView.findViewById(id);
        if (depositMcashFrame == null) {
            break missingId;
        }

        id = R.id.mcashAmountBarrier;
        // Barrier is a View subclass, so it is found like any other child. A view with this ID of
        // another type throws ClassCastException.
        Barrier mcashAmountBarrier = rootView.findViewById(id);
        if (mcashAmountBarrier == null) {
            break missingId;
        }

        id = R.id.mcashTransactionButton;
        Button mcashTransactionButton = rootView.findViewById(id);
        if (mcashTransactionButton == null) {
            break missingId;
        }

        id = R.id.mcashTypeDivider;
        View mcashTypeDivider = rootView.findViewById(id);
        if (mcashTypeDivider == null) {
            break missingId;
        }

        id = R.id.pendingMcashAmountText;
        TextView pendingMcashAmountText = rootView.findViewById(id);
        if (pendingMcashAmountText == null) {
            break missingId;
        }

        id = R.id.pendingMcashFrame;
        LinearLayout pendingMcashFrame = rootView.findViewById(id);
        if (pendingMcashFrame == null) {
            break missingId;
        }

        // The cast throws ClassCastException when the root is not a FrameLayout.
        return new McashAmountBinding((FrameLayout) rootView, depositMcashAmountText,
            depositMcashFrame, mcashAmountBarrier, mcashTransactionButton, mcashTypeDivider,
            pendingMcashAmountText, pendingMcashFrame);
        }

        // Resolves the failing integer ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
