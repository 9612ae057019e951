/*
 * Gives typed access to twelve views of an edit screen under a CoordinatorLayout root. These are
 * TextViews, a ClearEditText input, a Button, a LoggableConnectivityIndicator, a plain View and
 * layout containers. bind searches for them in field order. It either passes them all, with the
 * cast root, to the private constructor, or reports the first absent id. getRoot returns that
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.LoggableConnectivityIndicator;

import net.fenvinex.android.component.widget.view.ClearEditText;

/**
 * Typed handles to the license info screen's twelve views under a CoordinatorLayout root. Field
 * names follow the layout IDs, so sectionHeaderFrame holds a TextView, and rootLayout is a
 * ConstraintLayout child, not the root returned by getRoot.
 */
public final class MyInfoOperationEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; unlike the other views, it is not looked up by
   * id.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appbar;

  public final Button completeButton;

  /**
   * Declared with its concrete class so callers can use its own methods. A different class under
   * this id fails the implicit cast in bind.
   */
  public final LoggableConnectivityIndicator connIndicator;

  public final GridLayout gridLayout;

  public final ClearEditText licenseInfoEditText;

  /**
   * Typed as plain View, so any view class with this id is accepted, and callers get only the View
   * API.
   */
  public final View orderCountLimitDivider;

  /**
   * orderCountLimitText, orderCountLimitTitle, sectionHeaderFrame and withholdingText are all
   * TextView, so only their ids in bind separate them.
   */
  public final TextView orderCountLimitText;

  public final TextView orderCountLimitTitle;

  public final ConstraintLayout rootLayout;

  public final TextView sectionHeaderFrame;

  public final Toolbar toolbar;

  public final TextView withholdingText;

  /**
   * Only bind calls this, and only with non-null views.
   */
  private MyInfoOperationEditBinding(CoordinatorLayout rootView, AppBarLayout appbar, Button completeButton,
      LoggableConnectivityIndicator connIndicator, GridLayout gridLayout,
      ClearEditText licenseInfoEditText, View orderCountLimitDivider, TextView orderCountLimitText,
      TextView orderCountLimitTitle, ConstraintLayout rootLayout, TextView sectionHeaderFrame,
      Toolbar toolbar, TextView withholdingText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.completeButton = completeButton;
    this.connIndicator = connIndicator;
    this.gridLayout = gridLayout;
    this.licenseInfoEditText = licenseInfoEditText;
    this.orderCountLimitDivider = orderCountLimitDivider;
    this.orderCountLimitText = orderCountLimitText;
    this.orderCountLimitTitle = orderCountLimitTitle;
    this.rootLayout = rootLayout;
    this.sectionHeaderFrame = sectionHeaderFrame;
    this.toolbar = toolbar;
    this.withholdingText = withholdingText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Binds to an already inflated view tree. Any missing child aborts with a NullPointerException
   * that names it.
   */
  public static MyInfoOperationEditBinding bind(View rootView) {
    // Declared without an initializer. Java's definite-assignment rules allow the read after the
    // block because each break follows an assignment.
    int id;
    // A break leaves id at the ID that failed, so the throw below reports the first missing view
    // in this check order.
    missingId: {
      id = R.id.appbar;
      // findViewById is generic, so assigning its result to an AppBarLayout local casts it. A
      // wrong class throws ClassCastException here, ahead of any later missing view.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
      if (connIndicator == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.licenseInfoEditText;
      // ClearEditText must match exactly or as a subclass; any other class under this id fails the
      // implicit cast.
      ClearEditText licenseInfoEditText = rootView.findViewById(id);
      if (licenseInfoEditText == null) {
        break missingId;
      }

      id = R.id.orderCountLimitDivider;
      View orderCountLimitDivider = rootView.findViewById(id);
      if (orderCountLimitDivider == null) {
        break missingId;
      }

      id = R.id.orderCountLimitText;
      TextView orderCountLimitText = rootView.findViewById(id);
      if (orderCountLimitText == null) {
        break missingId;
      }

      id = R.id.orderCountLimitTitle;
      TextView orderCountLimitTitle = rootView.findViewById(id);
      if (orderCountLimitTitle == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // findViewById checks the root itself first. If the CoordinatorLayout root carried this id,
      // the ConstraintLayout assignment would throw ClassCastException.
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sectionHeaderFrame;
      TextView sectionHeaderFrame = rootView.findViewById(id);
      if (sectionHeaderFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.withholdingText;
      TextView withholdingText = rootView.findViewById(id);
      if (withholdingText == null) {
        break missingId;
      }

      // Casting last means a wrong root type surfaces as a ClassCastException only when all
      // children exist.
      return new MyInfoOperationEditBinding((CoordinatorLayout) rootView, appbar, completeButton,
          connIndicator, gridLayout, licenseInfoEditText, orderCountLimitDivider, orderCountLimitText,
          orderCountLimitTitle, rootLayout, sectionHeaderFrame, toolbar, withholdingText);
    }
    // Example: if connIndicator and withholdingText are both absent, the break after the third
    // lookup leaves id at R.id.connIndicator. withholdingText is never searched, and
    // getResourceName renders the id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
