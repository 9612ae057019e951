/*
 * Wraps an inflated view tree whose root is a CoordinatorLayout and exposes eight of its
 * descendants as public final fields. Screen code can then reach the app bar, toolbar texts, error
 * views, list and connectivity indicator without looking them up again. The static bind method is
 * the only way to build an instance. It resolves every child by ID in a fixed order and either
 * returns a binding with no null field or throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.LoggableConnectivityIndicator;

public final class ConnectivityListBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot, which narrows the ViewBinding return type to
     * CoordinatorLayout.
     */
    private final CoordinatorLayout root;
    public final AppBarLayout appbar;
    public final LoggableConnectivityIndicator connIndicator;
    public final TextView errorText;
    public final LinearLayout errorView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView toolbarOrderNumberText;
    public final TextView toolbarTitleText;

    /**
     * Only bind calls this. The last two arguments are both TextView, so passing them in the wrong
     * order compiles but swaps the toolbar texts.
     */
    private ConnectivityListBinding(CoordinatorLayout root, AppBarLayout appbar,
        LoggableConnectivityIndicator connIndicator,
        TextView errorText,
        LinearLayout errorView,
        RecyclerView recyclerView,
        Toolbar toolbar,
        TextView toolbarOrderNumberText,
        TextView toolbarTitleText) {

        this.root = root;
        this.appbar = appbar;
        this.connIndicator = connIndicator;
        this.errorText = errorText;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarOrderNumberText = toolbarOrderNumberText;
        this.toolbarTitleText = toolbarTitleText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * Each failed lookup breaks out of the labelled block, skipping the constructor and reaching
     * the throw below. Since id is reassigned before every lookup, the message names the first
     * missing view in lookup order. For example, with errorText and toolbar both absent, errorText
     * is reported.
     */
    public static ConnectivityListBinding bind(View rootView) {
        int id;
        missingId: {

        id = R.id.appbar;
        // findViewById is generic, so a view with this ID but another type fails the implicit cast
        // with ClassCastException rather than returning null.
        AppBarLayout appbar = rootView.findViewById(id);
        if (appbar == null) {
            break missingId;
        }

        id = R.id.connIndicator;
        LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
        if (connIndicator == null) {
            break missingId;
        }

        id = R.id.errorText;
        TextView errorText = rootView.findViewById(id);
        if (errorText == null) {
            break missingId;
        }

        id = R.id.errorView;
        LinearLayout errorView = rootView.findViewById(id);
        if (errorView == null) {
            break missingId;
        }

        id = R.id.recyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            break missingId;
        }

        id = R.id.toolbarOrderNumberText;
        TextView toolbarOrderNumberText = rootView.findViewById(id);
        if (toolbarOrderNumberText == null) {
            break missingId;
        }

        id = R.id.toolbarTitleText;
        TextView toolbarTitleText = rootView.findViewById(id);
        if (toolbarTitleText == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the root passed in is not a CoordinatorLayout,
        // even after every child was found.
        return new ConnectivityListBinding((CoordinatorLayout) rootView, appbar,
            connIndicator, errorText, errorView, recyclerView, toolbar,
            toolbarOrderNumberText, toolbarTitleText);
        }

        // Turns the integer ID into its full resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
