/*
 * Wraps an inflated view tree whose root is a CoordinatorLayout and exposes nine required
 * descendants: app bar, toolbar, two content frames, divider, icon, title and subtitle labels, and
 * a button. The static bind method looks each child up by ID, in the order the constructor takes
 * them. It either returns a binding whose fields are all non-null or throws a NullPointerException
 * naming the first missing ID. getRoot returns the same view that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class DriverLicenseBinding implements ViewBinding {

    private final CoordinatorLayout root;
    public final AppBarLayout appbar;
    public final LinearLayout contentFrame1;
    public final LinearLayout contentFrame2;
    public final View divider;
    public final ImageView driverLicenseIcon;
    public final TextView subtitleLabel;
    public final Button takePictureButton;
    public final TextView titleLabel;
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only caller. Two LinearLayout and two TextView parameters share
     * types, so swapped arguments compile and silently bind the wrong views.
     */
    private DriverLicenseBinding(final CoordinatorLayout root,
        final AppBarLayout appbar,
        final LinearLayout contentFrame1,
        final LinearLayout contentFrame2,
        final View divider,
        final ImageView driverLicenseIcon,
        final TextView subtitleLabel,
        final Button takePictureButton,
        final TextView titleLabel,
        final Toolbar toolbar) {

        this.root = root;
        this.appbar = appbar;
        this.contentFrame1 = contentFrame1;
        this.contentFrame2 = contentFrame2;
        this.divider = divider;
        this.driverLicenseIcon = driverLicenseIcon;
        this.subtitleLabel = subtitleLabel;
        this.takePictureButton = takePictureButton;
        this.titleLabel = titleLabel;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run appbar first and toolbar last. A failed lookup breaks out of the labelled block
     * with id still set to the ID just tried, so only the first missing view is reported. For
     * example, without both divider and toolbar, divider is named.
     */
    public static DriverLicenseBinding bind(final View rootView) {
        int id;
        missingId: {

        id = R.id.appbar;
        AppBarLayout appbar = rootView.findViewById(id);
        if (appbar == null) {
            break missingId;
        }

        id = R.id.contentFrame1;
        LinearLayout contentFrame1 = rootView.findViewById(id);
        if (contentFrame1 == null) {
            break missingId;
        }

        id = R.id.contentFrame2;
        LinearLayout contentFrame2 = rootView.findViewById(id);
        if (contentFrame2 == null) {
            break missingId;
        }

        id = R.id.divider;
        // Typed only as View, so any kind of view carrying this ID satisfies the check. The typed
        // lookups throw ClassCastException instead when the found view has another type.
        View divider = rootView.findViewById(id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.driverLicenseIcon;
        ImageView driverLicenseIcon = rootView.findViewById(id);
        if (driverLicenseIcon == null) {
            break missingId;
        }

        id = R.id.subtitleLabel;
        TextView subtitleLabel = rootView.findViewById(id);
        if (subtitleLabel == null) {
            break missingId;
        }

        id = R.id.takePictureButton;
        Button takePictureButton = rootView.findViewById(id);
        if (takePictureButton == null) {
            break missingId;
        }

        id = R.id.titleLabel;
        TextView titleLabel = rootView.findViewById(id);
        if (titleLabel == null) {
            break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the root is not a CoordinatorLayout.
        return new DriverLicenseBinding(
            (CoordinatorLayout) rootView, appbar, contentFrame1, contentFrame2,
            divider, driverLicenseIcon, subtitleLabel, takePictureButton,
            titleLabel, toolbar);
        }

        // getResourceName converts the integer ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
