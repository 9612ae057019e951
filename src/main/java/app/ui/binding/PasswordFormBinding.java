/*
 * Binds a password-change form whose root is a NestedScrollView. It holds three ClearEditText
 * inputs for the current, new and confirmed password, two error labels, header and body text, a
 * find-password row and a submit button. bind resolves every ID in a fixed order before calling
 * the private constructor, so a returned instance never holds a null view. The first absent ID
 * stops the search and becomes a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class PasswordFormBinding implements ViewBinding {
    /**
     * The scroll view passed to bind. It is distinct from rootLayout, which is a child found by
     * its own ID.
     */
    private final NestedScrollView root;

    public final TextView bodyText;

    public final ClearEditText currentPasswordInput;

    /**
     * A LinearLayout rather than a Button. The findViewById result is cast to this type, so
     * another view class under this ID throws ClassCastException.
     */
    public final LinearLayout findPasswordButton;

    public final GridLayout gridLayout;

    public final TextView headerText;

    public final TextView newPasswordConfirmErrorText;

    public final ClearEditText newPasswordConfirmInput;

    public final TextView newPasswordErrorText;

    public final ClearEditText newPasswordInput;

    /**
     * Unlike the root-level fields in the other bindings here, this is looked up by
     * R.id.rootLayout and must exist as a LinearLayout inside the scroll view.
     */
    public final LinearLayout rootLayout;

    public final Button submitButton;

    /**
     * The three ClearEditText parameters and the several TextView parameters share types, so the
     * compiler cannot catch swapped arguments. Keep the order matched to the field assignments.
     */
    private PasswordFormBinding(NestedScrollView root, TextView bodyText,
            ClearEditText currentPasswordInput, LinearLayout findPasswordButton,
            GridLayout gridLayout, TextView headerText, TextView newPasswordConfirmErrorText,
            ClearEditText newPasswordConfirmInput, TextView newPasswordErrorText,
            ClearEditText newPasswordInput, LinearLayout rootLayout, Button submitButton) {
        this.root = root;
        this.bodyText = bodyText;
        this.currentPasswordInput = currentPasswordInput;
        this.findPasswordButton = findPasswordButton;
        this.gridLayout = gridLayout;
        this.headerText = headerText;
        this.newPasswordConfirmErrorText = newPasswordConfirmErrorText;
        this.newPasswordConfirmInput = newPasswordConfirmInput;
        this.newPasswordErrorText = newPasswordErrorText;
        this.newPasswordInput = newPasswordInput;
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public static PasswordFormBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bodyText;
            TextView bodyText = rootView.findViewById(id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.currentPasswordInput;
            ClearEditText currentPasswordInput = rootView.findViewById(id);
            if (currentPasswordInput == null) {
                break missingId;
            }

            id = R.id.findPasswordButton;
            LinearLayout findPasswordButton = rootView.findViewById(id);
            if (findPasswordButton == null) {
                break missingId;
            }

            id = R.id.gridLayout;
            GridLayout gridLayout = rootView.findViewById(id);
            if (gridLayout == null) {
                break missingId;
            }

            id = R.id.headerText;
            TextView headerText = rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.newPasswordConfirmErrorText;
            TextView newPasswordConfirmErrorText = rootView.findViewById(id);
            if (newPasswordConfirmErrorText == null) {
                break missingId;
            }

            id = R.id.newPasswordConfirmInput;
            ClearEditText newPasswordConfirmInput = rootView.findViewById(id);
            if (newPasswordConfirmInput == null) {
                break missingId;
            }

            id = R.id.newPasswordErrorText;
            TextView newPasswordErrorText = rootView.findViewById(id);
            if (newPasswordErrorText == null) {
                break missingId;
            }

            id = R.id.newPasswordInput;
            ClearEditText newPasswordInput = rootView.findViewById(id);
            if (newPasswordInput == null) {
                break missingId;
            }

            // Found by ID, not cast from rootView, so this lookup can fail whatever the root's
            // type.
            id = R.id.rootLayout;
            LinearLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.submitButton;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            // The root cast comes last, after all eleven lookups. A root that is not a
            // NestedScrollView therefore passes every ID check and only then throws
            // ClassCastException.
            return new PasswordFormBinding((NestedScrollView) rootView, bodyText,
                    currentPasswordInput, findPasswordButton, gridLayout, headerText,
                    newPasswordConfirmErrorText, newPasswordConfirmInput, newPasswordErrorText,
                    newPasswordInput, rootLayout, submitButton);
        }
        // If bodyText is missing, no other ID is tried, and the message names only bodyText even
        // when later views are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
