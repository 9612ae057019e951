/*
 * Wraps an inflated screen whose top view is a CoordinatorLayout and gives typed access to its app
 * bar, its toolbar and an included detail section. Callers pass the inflated root to bind. bind
 * resolves every child at once and either returns a complete binding or throws, naming the first
 * view it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class AgentInfoBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final AppBarLayout appBar;

    /**
     * Nested binding for the included section. Its own bind runs on the included view and can
     * throw for views missing inside it, before the toolbar is checked.
     */
    public final ForeignerDetailBinding partialAgentPersonalInfo;

    public final Toolbar toolbar;

    private AgentInfoBinding(CoordinatorLayout root, AppBarLayout appBar,
            ForeignerDetailBinding partialAgentPersonalInfo, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.partialAgentPersonalInfo = partialAgentPersonalInfo;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static AgentInfoBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break leaves id holding exactly the
        // ID that failed.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.partial_agent_personal_info;
            View partialAgentPersonalInfo = rootView.findViewById(id);
            if (partialAgentPersonalInfo == null) {
                break missingId;
            }
            ForeignerDetailBinding binding_partialAgentPersonalInfo = ForeignerDetailBinding.bind(partialAgentPersonalInfo);

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a CoordinatorLayout, but only
            // after all three lookups have succeeded.
            return new AgentInfoBinding((CoordinatorLayout) rootView, appBar,
                    binding_partialAgentPersonalInfo, toolbar);
        }
        // getResourceName gives the package:type/entry form, so a missing app bar yields a message
        // ending in id/appbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
