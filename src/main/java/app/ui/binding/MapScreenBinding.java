/*
 * Collects typed references to a map screen's views: map and error frames, three floating action
 * buttons, a floor list and its rounded frame, a connectivity indicator, a bottom sheet, and two
 * included order detail sections. bind walks the IDs in a fixed order and binds each included
 * section through its own binding class. It then returns one holder whose fields are all final.
 * The first missing ID stops the walk and is reported by its resource name. The root must be a
 * CoordinatorLayout, and coordinatorLayout refers to that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.LoggableConnectivityIndicator;

import net.fenvinex.android.component.widget.view.RoundMaskFrameLayout;

public final class MapScreenBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final LinearLayout accidentFrequencyFrame;

    public final FloatingActionButton backButton;

    public final LinearLayout bottomSheet;

    public final FloatingActionButton compassButton;

    /**
     * Custom indicator type. A view of a different class under this ID makes the assignment in
     * bind throw ClassCastException.
     */
    public final LoggableConnectivityIndicator connectivityIndicator;

    public final RecyclerView floorList;

    public final RoundMaskFrameLayout floorListFrame;

    public final ConstraintLayout mapConstraintLayout;

    public final LinearLayout mapErrorFrame;

    public final TextView mapErrorText;

    public final FrameLayout mapFrame;

    public final FrameLayout orderAbstractFrame;

    /**
     * Bindings for the included layouts. Each is created inside bind from the included view and
     * holds that section's own view references.
     */
    public final OrderDetailDestBinding partialOrderDetailDest;

    public final OrderDetailOriginBinding partialOrderDetailOrigin;

    /**
     * Same object as root, cast from rootView rather than looked up by ID.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final FloatingActionButton trackingButton;

    private MapScreenBinding(CoordinatorLayout root, LinearLayout accidentFrequencyFrame,
            FloatingActionButton backButton, LinearLayout bottomSheet,
            FloatingActionButton compassButton, LoggableConnectivityIndicator connectivityIndicator,
            RecyclerView floorList, RoundMaskFrameLayout floorListFrame,
            ConstraintLayout mapConstraintLayout, LinearLayout mapErrorFrame, TextView mapErrorText,
            FrameLayout mapFrame, FrameLayout orderAbstractFrame,
            OrderDetailDestBinding partialOrderDetailDest,
            OrderDetailOriginBinding partialOrderDetailOrigin,
            CoordinatorLayout coordinatorLayout, FloatingActionButton trackingButton) {
        this.root = root;
        this.accidentFrequencyFrame = accidentFrequencyFrame;
        this.backButton = backButton;
        this.bottomSheet = bottomSheet;
        this.compassButton = compassButton;
        this.connectivityIndicator = connectivityIndicator;
        this.floorList = floorList;
        this.floorListFrame = floorListFrame;
        this.mapConstraintLayout = mapConstraintLayout;
        this.mapErrorFrame = mapErrorFrame;
        this.mapErrorText = mapErrorText;
        this.mapFrame = mapFrame;
        this.orderAbstractFrame = orderAbstractFrame;
        this.partialOrderDetailDest = partialOrderDetailDest;
        this.partialOrderDetailOrigin = partialOrderDetailOrigin;
        this.coordinatorLayout = coordinatorLayout;
        this.trackingButton = trackingButton;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static MapScreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.accidentFrequencyFrame;
            LinearLayout accidentFrequencyFrame = rootView.findViewById(id);
            if (accidentFrequencyFrame == null) {
                break missingId;
            }

            id = R.id.backButton;
            FloatingActionButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottomSheet;
            LinearLayout bottomSheet = rootView.findViewById(id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.compassButton;
            FloatingActionButton compassButton = rootView.findViewById(id);
            if (compassButton == null) {
                break missingId;
            }

            // The ID name differs from the field name, so a failure here is reported as
            // connIndicator, not connectivityIndicator.
            id = R.id.connIndicator;
            LoggableConnectivityIndicator connectivityIndicator = rootView.findViewById(id);
            if (connectivityIndicator == null) {
                break missingId;
            }

            id = R.id.floorList;
            RecyclerView floorList = rootView.findViewById(id);
            if (floorList == null) {
                break missingId;
            }

            id = R.id.floorListFrame;
            RoundMaskFrameLayout floorListFrame = rootView.findViewById(id);
            if (floorListFrame == null) {
                break missingId;
            }

            id = R.id.mapConstraintLayout;
            ConstraintLayout mapConstraintLayout = rootView.findViewById(id);
            if (mapConstraintLayout == null) {
                break missingId;
            }

            id = R.id.mapErrorFrame;
            LinearLayout mapErrorFrame = rootView.findViewById(id);
            if (mapErrorFrame == null) {
                break missingId;
            }

            id = R.id.mapErrorText;
            TextView mapErrorText = rootView.findViewById(id);
            if (mapErrorText == null) {
                break missingId;
            }

            id = R.id.mapFrame;
            FrameLayout mapFrame = rootView.findViewById(id);
            if (mapFrame == null) {
                break missingId;
            }

            id = R.id.orderAbstractFrame;
            FrameLayout orderAbstractFrame = rootView.findViewById(id);
            if (orderAbstractFrame == null) {
                break missingId;
            }

            // The included root is fetched as a plain View because the nested bind needs it. The
            // nested bind's own checks run before the origin section and the tracking button are
            // searched.
            id = R.id.partial_order_detail_dest;
            View partialOrderDetailDest = rootView.findViewById(id);
            if (partialOrderDetailDest == null) {
                break missingId;
            }
            // If the included layout lacks one of its own views, this call throws its own
            // exception and the outer lookups stop here.
            OrderDetailDestBinding binding_partialOrderDetailDest = OrderDetailDestBinding.bind(partialOrderDetailDest);

            id = R.id.partial_order_detail_origin;
            View partialOrderDetailOrigin = rootView.findViewById(id);
            if (partialOrderDetailOrigin == null) {
                break missingId;
            }
            OrderDetailOriginBinding binding_partialOrderDetailOrigin = OrderDetailOriginBinding.bind(partialOrderDetailOrigin);

            // This cast sits after the nested binds, so views missing earlier are reported before
            // a wrong root type raises ClassCastException.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.trackingButton;
            FloatingActionButton trackingButton = rootView.findViewById(id);
            if (trackingButton == null) {
                break missingId;
            }

            // Several arguments share a type: three LinearLayouts, three FloatingActionButtons,
            // two FrameLayouts and two CoordinatorLayouts. Swapping any of them still compiles, so
            // keep the order matched to the constructor parameters.
            return new MapScreenBinding((CoordinatorLayout) rootView, accidentFrequencyFrame,
                    backButton, bottomSheet, compassButton, connectivityIndicator, floorList,
                    floorListFrame, mapConstraintLayout, mapErrorFrame, mapErrorText, mapFrame,
                    orderAbstractFrame, binding_partialOrderDetailDest,
                    binding_partialOrderDetailOrigin, coordinatorLayout, trackingButton);
        }
        // For example, a layout without the tracking button passes every earlier lookup and then
        // throws with a message ending in id/trackingButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
