/*
 * Gives typed access to an error panel's message text and retry button under a ConstraintLayout
 * root. Both are resolved once by bind, so later code holds direct references instead of searching
 * the tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class ErrorViewBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView errorText;

    public final Button retryButton;

    private ErrorViewBinding(ConstraintLayout root, TextView errorText, Button retryButton) {
        this.root = root;
        this.errorText = errorText;
        this.retryButton = retryButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ErrorViewBinding bind(View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the shared exception path,
        // with id still set to the ID searched last.
        missingId: {
            id = R.id.errorText;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = rootView.findViewById(id);
            if (retryButton == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ErrorViewBinding((ConstraintLayout) rootView, errorText, retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
