/*
 * Wraps a LinearLayout root that contains a TabLayout and a ViewPager. bind looks both up by id
 * once and keeps them as final fields that callers read directly. getRoot returns the same
 * LinearLayout that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.melvarel.agentapp.R;

/**
 * Holds the tab strip and its pager under a LinearLayout root.
 */
public final class DriverLicenseRegionBinding implements ViewBinding {
    private final LinearLayout root;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    private DriverLicenseRegionBinding(LinearLayout root, TabLayout tabLayout, ViewPager viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Checks tabLayout first and then viewPager, and throws a NullPointerException naming the
     * first missing ID. A root of another type fails the cast in the return with
     * ClassCastException.
     */
    public static DriverLicenseRegionBinding bind(View rootView) {
        // This starts with no value. Java allows the read after the block because every break
        // follows an assignment, so it holds the id whose lookup returned null.
        int id;
        missingId: {
            id = R.id.tabLayout;
            // findViewById is generic, so assigning its result to a TabLayout local inserts a
            // cast. A view of another class with this id throws ClassCastException instead of
            // breaking out.
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new DriverLicenseRegionBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
