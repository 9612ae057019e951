/*
 * Wraps an inflated option-list layout whose root must be a CoordinatorLayout, and exposes its app
 * bar, apply button, list, preview frame and toolbar as public final fields. The static bind
 * method finds every child by ID from the given root. It builds an instance through the private
 * constructor only after all of them are found, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class OptionListBinding implements ViewBinding {
    public final AppBarLayout appbar;
    public final Button applyButton;
    public final ListView optionListView;
    public final FrameLayout orderListItemPreview;
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;

    private OptionListBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, Button button, ListView listView, FrameLayout frameLayout, Toolbar toolbar) {
        this.rootView = coordinatorLayout;
        this.appbar = appBarLayout;
        this.applyButton = button;
        this.optionListView = listView;
        this.orderListItemPreview = frameLayout;
        this.toolbar = toolbar;
    }

    /**
     * Looks up each child in a fixed order and stops at the first null, leaving i set to that ID
     * for the error message. A view found under the right ID but with the wrong type fails its
     * cast with ClassCastException instead.
     */
    public static OptionListBinding bind(View view) {
        int i = R.id.appbar;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.applyButton;
            Button button = (Button) view.findViewById(i);
            if (button != null) {
                i = R.id.optionListView;
                ListView listView = (ListView) view.findViewById(i);
                if (listView != null) {
                    i = R.id.orderListItemPreview;
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(i);
                    if (frameLayout != null) {
                        i = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) view.findViewById(i);
                        if (toolbar != null) {
                            // The root is cast last, so a root that is not a CoordinatorLayout
                            // passes all five lookups and only then throws ClassCastException.
                            return new OptionListBinding((CoordinatorLayout) view, appBarLayout, button, listView, frameLayout, toolbar);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. For example, a layout without a toolbar yields
        // "Missing required view with ID: <package>:id/toolbar".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
