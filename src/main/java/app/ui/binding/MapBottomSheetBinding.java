/*
 * Binds a map screen rooted at a CoordinatorLayout: the map frame and its error display, a bottom
 * sheet with header and handle, floating buttons, a floor list, order frames, status-bar padding
 * views, and two nested bindings for included order-detail parts. bind looks up each required id
 * in the order written and throws NullPointerException naming the first one missing. Along the way
 * it builds the two nested bindings from their included views and casts the root partway through.
 * The constructor then stores everything as public final fields, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.LoggableConnectivityIndicator;

import net.fenvinex.android.component.widget.view.RoundMaskFrameLayout;

public final class MapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout accidentFrequencyFrame;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetHeader;

  @NonNull
  public final FloatingActionButton compassButton;

  /**
   * Bound from the id connIndicator, not from an id matching this field name, so error messages
   * show connIndicator.
   */
  @NonNull
  public final LoggableConnectivityIndicator connectivityIndicator;

  @NonNull
  public final RecyclerView floorList;

  @NonNull
  public final RoundMaskFrameLayout floorListFrame;

  @NonNull
  public final ConstraintLayout mapConstraintLayout;

  @NonNull
  public final LinearLayout mapErrorFrame;

  @NonNull
  public final TextView mapErrorText;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final FrameLayout orderAbstractFrame;

  @NonNull
  public final FrameLayout orderDetailFrame;

  /**
   * A nested binding built by OrderDetailDestBinding.bind from the included view; the fields of
   * the included layout are reached through it.
   */
  @NonNull
  public final OrderDetailDestBinding destPartial;

  @NonNull
  public final OrderDetailOriginBinding originPartial;

  /**
   * The same object as rootView, obtained by a cast rather than by looking up an id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as plain View, so any widget with this id is accepted.
   */
  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final FrameLayout statusBarPaddingView;

  @NonNull
  public final FloatingActionButton trackingButton;

  @NonNull
  public final FrameLayout windowPaddingFrame;

  /**
   * Five parameters are FrameLayout and three are FloatingActionButton, so swapping two of the
   * same type would compile and silently assign the wrong view. The parameter order must stay
   * matched to the argument order in bind.
   */
  private MapBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout accidentFrequencyFrame, @NonNull FloatingActionButton backButton,
      @NonNull LinearLayout bottomSheet, @NonNull AppCompatImageView bottomSheetHandle,
      @NonNull LinearLayout bottomSheetHeader, @NonNull FloatingActionButton compassButton,
      @NonNull LoggableConnectivityIndicator connectivityIndicator, @NonNull RecyclerView floorList,
      @NonNull RoundMaskFrameLayout floorListFrame,
      @NonNull ConstraintLayout mapConstraintLayout, @NonNull LinearLayout mapErrorFrame,
      @NonNull TextView mapErrorText, @NonNull FrameLayout mapFrame,
      @NonNull FrameLayout orderAbstractFrame, @NonNull FrameLayout orderDetailFrame,
      @NonNull OrderDetailDestBinding destPartial,
      @NonNull OrderDetailOriginBinding originPartial,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View statusBarBackground,
      @NonNull FrameLayout statusBarPaddingView, @NonNull FloatingActionButton trackingButton,
      @NonNull FrameLayout windowPaddingFrame) {
    this.rootView = rootView;
    this.accidentFrequencyFrame = accidentFrequencyFrame;
    this.backButton = backButton;
    this.bottomSheet = bottomSheet;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetHeader = bottomSheetHeader;
    this.compassButton = compassButton;
    this.connectivityIndicator = connectivityIndicator;
    this.floorList = floorList;
    this.floorListFrame = floorListFrame;
    this.mapConstraintLayout = mapConstraintLayout;
    this.mapErrorFrame = mapErrorFrame;
    this.mapErrorText = mapErrorText;
    this.mapFrame = mapFrame;
    this.orderAbstractFrame = orderAbstractFrame;
    this.orderDetailFrame = orderDetailFrame;
    this.destPartial = destPartial;
    this.originPartial = originPartial;
    this.coordinatorLayout = coordinatorLayout;
    this.statusBarBackground = statusBarBackground;
    this.statusBarPaddingView = statusBarPaddingView;
    this.trackingButton = trackingButton;
    this.windowPaddingFrame = windowPaddingFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first, so the throw below names exactly the view that failed. The
      // first absent view in this sequence ends the search, and later ones are never looked up.
      id = R.id.accidentFrequencyFrame;
      LinearLayout accidentFrequencyFrame = rootView.findViewById(R.id.accidentFrequencyFrame);
      if (accidentFrequencyFrame == null) {
        break missingId;
      }

      id = R.id.backButton;
      // The generic result is cast to FloatingActionButton on assignment; a view with this id of
      // another class throws ClassCastException instead of the missing-view error.
      FloatingActionButton backButton = rootView.findViewById(R.id.backButton);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      LinearLayout bottomSheet = rootView.findViewById(R.id.bottomSheet);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = rootView.findViewById(R.id.bottomSheetHandle);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetHeader;
      LinearLayout bottomSheetHeader = rootView.findViewById(R.id.bottomSheetHeader);
      if (bottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.compassButton;
      FloatingActionButton compassButton = rootView.findViewById(R.id.compassButton);
      if (compassButton == null) {
        break missingId;
      }

      // The layout id is connIndicator; a missing indicator is reported under that name.
      id = R.id.connIndicator;
      LoggableConnectivityIndicator connectivityIndicator = rootView.findViewById(R.id.connIndicator);
      if (connectivityIndicator == null) {
        break missingId;
      }

      id = R.id.floorList;
      RecyclerView floorList = rootView.findViewById(R.id.floorList);
      if (floorList == null) {
        break missingId;
      }

      id = R.id.floorListFrame;
      // Requires the view with this id to be a RoundMaskFrameLayout; a plain FrameLayout would
      // fail the cast on assignment.
      RoundMaskFrameLayout floorListFrame = rootView.findViewById(R.id.floorListFrame);
      if (floorListFrame == null) {
        break missingId;
      }

      id = R.id.mapConstraintLayout;
      ConstraintLayout mapConstraintLayout = rootView.findViewById(R.id.mapConstraintLayout);
      if (mapConstraintLayout == null) {
        break missingId;
      }

      id = R.id.mapErrorFrame;
      LinearLayout mapErrorFrame = rootView.findViewById(R.id.mapErrorFrame);
      if (mapErrorFrame == null) {
        break missingId;
      }

      id = R.id.mapErrorText;
      TextView mapErrorText = rootView.findViewById(R.id.mapErrorText);
      if (mapErrorText == null) {
        break missingId;
      }

      id = R.id.mapFrame;
      FrameLayout mapFrame = rootView.findViewById(R.id.mapFrame);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.orderAbstractFrame;
      FrameLayout orderAbstractFrame = rootView.findViewById(R.id.orderAbstractFrame);
      if (orderAbstractFrame == null) {
        break missingId;
      }

      id = R.id.orderDetailFrame;
      FrameLayout orderDetailFrame = rootView.findViewById(R.id.orderDetailFrame);
      if (orderDetailFrame == null) {
        break missingId;
      }

      // Only the root of the included part is checked here; the views inside it are checked by the
      // nested bind call that follows.
      id = R.id.partial_order_detail_dest;
      View partialOrderDetailDest = rootView.findViewById(R.id.partial_order_detail_dest);
      if (partialOrderDetailDest == null) {
        break missingId;
      }
      // The nested bind searches only the included subtree. Whatever it throws propagates
      // unchanged, before the origin part or any later view is looked up.
      OrderDetailDestBinding binding_destPartial = OrderDetailDestBinding.bind(partialOrderDetailDest);

      id = R.id.partial_order_detail_origin;
      View partialOrderDetailOrigin = rootView.findViewById(R.id.partial_order_detail_origin);
      if (partialOrderDetailOrigin == null) {
        break missingId;
      }
      // Built after the destination part, so a failure inside the destination part stops binding
      // before this nested bind runs.
      OrderDetailOriginBinding binding_originPartial = OrderDetailOriginBinding.bind(partialOrderDetailOrigin);

      // The cast comes after both nested bindings and before the status-bar lookups. A root that
      // is not a CoordinatorLayout throws ClassCastException here with id left at the origin part.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.statusBarBackground;
      View statusBarBackground = rootView.findViewById(R.id.statusBarBackground);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.statusBarPaddingView;
      FrameLayout statusBarPaddingView = rootView.findViewById(R.id.statusBarPaddingView);
      if (statusBarPaddingView == null) {
        break missingId;
      }

      id = R.id.trackingButton;
      FloatingActionButton trackingButton = rootView.findViewById(R.id.trackingButton);
      if (trackingButton == null) {
        break missingId;
      }

      id = R.id.windowPaddingFrame;
      FrameLayout windowPaddingFrame = rootView.findViewById(R.id.windowPaddingFrame);
      if (windowPaddingFrame == null) {
        break missingId;
      }

      // Every argument has been checked for null by now. The root appears twice, once as rootView
      // and once as coordinatorLayout.
      return new MapBottomSheetBinding((CoordinatorLayout) rootView, accidentFrequencyFrame,
          backButton, bottomSheet, bottomSheetHandle, bottomSheetHeader, compassButton,
          connectivityIndicator, floorList, floorListFrame, mapConstraintLayout, mapErrorFrame,
          mapErrorText, mapFrame, orderAbstractFrame, orderDetailFrame, binding_destPartial,
          binding_originPartial, coordinatorLayout, statusBarBackground, statusBarPaddingView,
          trackingButton, windowPaddingFrame);
    }
    // getResourceName gives "package:type/entry", so a missing tracking button produces "Missing
    // required view with ID: <package>:id/trackingButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
