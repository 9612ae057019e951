/*
 * Collects typed references to the views of a CoordinatorLayout-rooted layout with a toolbar, two
 * RecyclerViews, a header area, an info frame and a loading overlay, found by id in an existing
 * view tree. bind walks the required ids in a fixed order, turns the included loading layout into
 * its own PartialLoadingBinding and passes everything to the private constructor. getRoot later
 * hands back that same root. One absent id aborts binding with an exception naming it, so no
 * instance exists with a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class AttendanceBinding implements ViewBinding {
  /**
   * The root handed to bind; coordinatorRoot holds the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView attendanceFalse;

  /**
   * Typed as plain View, so the lookup only needs some view with this id to exist; any View
   * subclass satisfies it.
   */
  @NonNull
  public final View attendanceInfoDivider;

  @NonNull
  public final ConstraintLayout attendanceInfoFrame;

  @NonNull
  public final TextView attendanceNo;

  /**
   * Also plain View, as is attendanceOvalBorder, so the layout may use any view class for these
   * shapes.
   */
  @NonNull
  public final View attendanceOval;

  @NonNull
  public final View attendanceOvalBorder;

  @NonNull
  public final TextView attendanceText;

  @NonNull
  public final TextView attendanceTrue;

  @NonNull
  public final RecyclerView bodyRecyclerView;

  @NonNull
  public final AppCompatImageButton guideButton;

  @NonNull
  public final ConstraintLayout headerFrame;

  @NonNull
  public final RecyclerView headerRecyclerView;

  /**
   * Nested binding for the included loading layout, not a view of this layout itself.
   */
  @NonNull
  public final PartialLoadingBinding loadingProgress;

  /**
   * Set by casting the root rather than by a lookup, so it can never differ from rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind calls it, after all lookups passed, and it performs no checks of its own.
   */
  private AttendanceBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView attendanceFalse, @NonNull View attendanceInfoDivider,
      @NonNull ConstraintLayout attendanceInfoFrame, @NonNull TextView attendanceNo,
      @NonNull View attendanceOval, @NonNull View attendanceOvalBorder,
      @NonNull TextView attendanceText, @NonNull TextView attendanceTrue,
      @NonNull RecyclerView bodyRecyclerView, @NonNull AppCompatImageButton guideButton,
      @NonNull ConstraintLayout headerFrame, @NonNull RecyclerView headerRecyclerView,
      @NonNull PartialLoadingBinding loadingProgress, @NonNull CoordinatorLayout coordinatorRoot,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.attendanceFalse = attendanceFalse;
    this.attendanceInfoDivider = attendanceInfoDivider;
    this.attendanceInfoFrame = attendanceInfoFrame;
    this.attendanceNo = attendanceNo;
    this.attendanceOval = attendanceOval;
    this.attendanceOvalBorder = attendanceOvalBorder;
    this.attendanceText = attendanceText;
    this.attendanceTrue = attendanceTrue;
    this.bodyRecyclerView = bodyRecyclerView;
    this.guideButton = guideButton;
    this.headerFrame = headerFrame;
    this.headerRecyclerView = headerRecyclerView;
    this.loadingProgress = loadingProgress;
    this.coordinatorRoot = coordinatorRoot;
    this.toolbar = toolbar;
  }

  /**
   * Gives back the root view that bind received, unchanged.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Requires the root of the inflated layout, itself a CoordinatorLayout; findViewById searches
   * the whole tree under it. A view whose id matches but whose class differs from the local
   * variable's type throws ClassCastException at that assignment rather than the missing-id
   * exception.
   */
  @NonNull
  public static AttendanceBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Because id is updated just before each search, a break leaves it naming the first view not
    // found. For example, a layout without guideButton stops there with id equal to
    // R.id.guideButton, and headerFrame and later views are never looked up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.attendanceFalse;
      TextView attendanceFalse = rootView.findViewById(id);
      if (attendanceFalse == null) {
        break missingId;
      }

      id = R.id.attendanceInfoDivider;
      View attendanceInfoDivider = rootView.findViewById(id);
      if (attendanceInfoDivider == null) {
        break missingId;
      }

      id = R.id.attendanceInfoFrame;
      ConstraintLayout attendanceInfoFrame = rootView.findViewById(id);
      if (attendanceInfoFrame == null) {
        break missingId;
      }

      id = R.id.attendanceNo;
      TextView attendanceNo = rootView.findViewById(id);
      if (attendanceNo == null) {
        break missingId;
      }

      id = R.id.attendanceOval;
      View attendanceOval = rootView.findViewById(id);
      if (attendanceOval == null) {
        break missingId;
      }

      id = R.id.attendanceOvalBorder;
      View attendanceOvalBorder = rootView.findViewById(id);
      if (attendanceOvalBorder == null) {
        break missingId;
      }

      id = R.id.attendanceText;
      TextView attendanceText = rootView.findViewById(id);
      if (attendanceText == null) {
        break missingId;
      }

      id = R.id.attendanceTrue;
      TextView attendanceTrue = rootView.findViewById(id);
      if (attendanceTrue == null) {
        break missingId;
      }

      id = R.id.bodyRecyclerView;
      RecyclerView bodyRecyclerView = rootView.findViewById(id);
      if (bodyRecyclerView == null) {
        break missingId;
      }

      id = R.id.guideButton;
      AppCompatImageButton guideButton = rootView.findViewById(id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      ConstraintLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.headerRecyclerView;
      RecyclerView headerRecyclerView = rootView.findViewById(id);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = R.id.partial_loading_progress;
      // The included layout is located by the id of its root view, then PartialLoadingBinding.bind
      // validates its own children before the search continues.
      View loadingProgressView = rootView.findViewById(id);
      if (loadingProgressView == null) {
        break missingId;
      }
      PartialLoadingBinding loadingProgress = PartialLoadingBinding.bind(loadingProgressView);

      // Cast before toolbar is looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException here even when toolbar is also absent.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the root is cast a second time for the
      // rootView argument.
      return new AttendanceBinding((CoordinatorLayout) rootView, appBar, attendanceFalse,
          attendanceInfoDivider, attendanceInfoFrame, attendanceNo, attendanceOval,
          attendanceOvalBorder, attendanceText, attendanceTrue, bodyRecyclerView, guideButton,
          headerFrame, headerRecyclerView, loadingProgress, coordinatorRoot, toolbar);
    }
    // Converts the leftover numeric id into its package:type/entry resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time so a layout missing a required view is rejected before any caller
    // touches a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
