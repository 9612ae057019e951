/*
 * Binds a personal-details screen inside a CoordinatorLayout: an app bar and toolbar, a scrolling
 * content view, a GridLayout, and pairs of value text and edit image for name, phone number,
 * address, nationality, identification number and residence status. bind searches each ID in a
 * fixed order and reuses the root itself as coordinatorLayout. It returns a binding only when
 * every lookup succeeds; otherwise it throws with the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class PersonalInfoBinding implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * The edit controls are AppCompatImageViews, not buttons. Their IDs end in Btn while the
     * fields end in Button, so error messages use the shorter resource names.
     */
    public final AppCompatImageView addressEditButton;

    public final TextView addressText;

    public final AppBarLayout appBar;

    /**
     * The field name differs from its ID, foreignerGridLayout. Search by the ID when tracing this
     * view in layouts or errors.
     */
    public final GridLayout foreignerGrid;

    public final AppCompatImageView identificationNumberEditButton;

    public final TextView identificationNumberText;

    /**
     * A separate label view alongside identificationNumberText. Both are required, so a layout
     * that omits either cannot be bound.
     */
    public final TextView identificationNumberTitleText;

    public final AppCompatImageView nameEditButton;

    public final TextView nameText;

    public final AppCompatImageView nationalityEditButton;

    public final TextView nationalityText;

    public final AppCompatImageView phoneNumberEditButton;

    public final TextView phoneNumberText;

    /**
     * Same object as root; bind casts rootView for it rather than searching by ID.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final AppCompatImageView statusOfResidenceEditButton;

    public final TextView statusOfResidenceText;

    public final Toolbar toolbar;

    /**
     * A NestedScrollView is expected under this ID. A different view class here makes bind throw
     * ClassCastException.
     */
    public final NestedScrollView validContentView;

    private PersonalInfoBinding(CoordinatorLayout root, AppCompatImageView addressEditButton,
            TextView addressText, AppBarLayout appBar, GridLayout foreignerGrid,
            AppCompatImageView identificationNumberEditButton, TextView identificationNumberText,
            TextView identificationNumberTitleText, AppCompatImageView nameEditButton,
            TextView nameText, AppCompatImageView nationalityEditButton, TextView nationalityText,
            AppCompatImageView phoneNumberEditButton, TextView phoneNumberText,
            CoordinatorLayout coordinatorLayout, AppCompatImageView statusOfResidenceEditButton,
            TextView statusOfResidenceText, Toolbar toolbar, NestedScrollView validContentView) {
        this.root = root;
        this.addressEditButton = addressEditButton;
        this.addressText = addressText;
        this.appBar = appBar;
        this.foreignerGrid = foreignerGrid;
        this.identificationNumberEditButton = identificationNumberEditButton;
        this.identificationNumberText = identificationNumberText;
        this.identificationNumberTitleText = identificationNumberTitleText;
        this.nameEditButton = nameEditButton;
        this.nameText = nameText;
        this.nationalityEditButton = nationalityEditButton;
        this.nationalityText = nationalityText;
        this.phoneNumberEditButton = phoneNumberEditButton;
        this.phoneNumberText = phoneNumberText;
        this.coordinatorLayout = coordinatorLayout;
        this.statusOfResidenceEditButton = statusOfResidenceEditButton;
        this.statusOfResidenceText = statusOfResidenceText;
        this.toolbar = toolbar;
        this.validContentView = validContentView;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout, so callers need no cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static PersonalInfoBinding bind(View rootView) {
        int id;
        missingId: {
            // IDs are searched in alphabetical order of their resource names. This order decides
            // which view is reported when several are absent.
            id = R.id.addressEditBtn;
            AppCompatImageView addressEditButton = rootView.findViewById(id);
            if (addressEditButton == null) {
                break missingId;
            }

            id = R.id.addressText;
            TextView addressText = rootView.findViewById(id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.foreignerGridLayout;
            GridLayout foreignerGrid = rootView.findViewById(id);
            if (foreignerGrid == null) {
                break missingId;
            }

            id = R.id.identificationNumberEditBtn;
            AppCompatImageView identificationNumberEditButton = rootView.findViewById(id);
            if (identificationNumberEditButton == null) {
                break missingId;
            }

            id = R.id.identificationNumberText;
            TextView identificationNumberText = rootView.findViewById(id);
            if (identificationNumberText == null) {
                break missingId;
            }

            id = R.id.identificationNumberTitleText;
            TextView identificationNumberTitleText = rootView.findViewById(id);
            if (identificationNumberTitleText == null) {
                break missingId;
            }

            id = R.id.nameEditBtn;
            AppCompatImageView nameEditButton = rootView.findViewById(id);
            if (nameEditButton == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.nationalityEditBtn;
            AppCompatImageView nationalityEditButton = rootView.findViewById(id);
            if (nationalityEditButton == null) {
                break missingId;
            }

            id = R.id.nationalityText;
            TextView nationalityText = rootView.findViewById(id);
            if (nationalityText == null) {
                break missingId;
            }

            id = R.id.phoneNumberEditBtn;
            AppCompatImageView phoneNumberEditButton = rootView.findViewById(id);
            if (phoneNumberEditButton == null) {
                break missingId;
            }

            id = R.id.phoneNumberText;
            TextView phoneNumberText = rootView.findViewById(id);
            if (phoneNumberText == null) {
                break missingId;
            }

            // The cast sits mid-sequence. Thirteen lookups must pass before a root that is not a
            // CoordinatorLayout raises ClassCastException here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.statusOfResidenceEditBtn;
            AppCompatImageView statusOfResidenceEditButton = rootView.findViewById(id);
            if (statusOfResidenceEditButton == null) {
                break missingId;
            }

            id = R.id.statusOfResidenceText;
            TextView statusOfResidenceText = rootView.findViewById(id);
            if (statusOfResidenceText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.validContentView;
            NestedScrollView validContentView = rootView.findViewById(id);
            if (validContentView == null) {
                break missingId;
            }

            // Six AppCompatImageViews and seven TextViews share types, so a swapped argument
            // compiles and binds the wrong view. Keep the order matched to the constructor.
            return new PersonalInfoBinding((CoordinatorLayout) rootView, addressEditButton,
                    addressText, appBar, foreignerGrid, identificationNumberEditButton,
                    identificationNumberText, identificationNumberTitleText, nameEditButton,
                    nameText, nationalityEditButton, nationalityText, phoneNumberEditButton,
                    phoneNumberText, coordinatorLayout, statusOfResidenceEditButton,
                    statusOfResidenceText, toolbar, validContentView);
        }
        // Example: a layout without the residence status text passes fourteen lookups and the
        // cast, then throws with a message ending in id/statusOfResidenceText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
