/*
 * Binds a layout with a LinearLayout root and one required child: bind either returns the root
 * with countText, or throws a NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarel.agentapp.R;
import androidx.viewbinding.ViewBinding;

public final class CountBinding implements ViewBinding {

    private final LinearLayout root;
    public final TextView countText;

    private CountBinding(final LinearLayout root,
        final TextView countText) {

        this.root = root;
        this.countText = countText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static CountBinding bind(final View rootView) {
        int id;
        missingId: {

        id = R.id.countText;
        TextView countText = rootView.findViewById(id);
        if (countText == null) {
            break missingId;
        }

        // The cast throws ClassCastException when the root is not a LinearLayout, even if
        // countText was found.
        return new CountBinding((LinearLayout) rootView, countText);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
