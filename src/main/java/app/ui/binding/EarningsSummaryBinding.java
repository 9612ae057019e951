/*
 * Gives typed references to 18 child views inside an already-inflated view tree whose root must be
 * a CoordinatorLayout. The constructor is private, so the static bind method is the only way to
 * get an instance. bind looks up every ID before it builds the object, so each public field is
 * non-null whenever a binding exists. getRoot returns the same view object that was passed to
 * bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.LoggableConnectivityIndicator;

public final class EarningsSummaryBinding implements ViewBinding {
  /**
   * This is the object passed to bind, cast to CoordinatorLayout at the end of bind, and getRoot
   * hands it back unchanged.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appbar;

  public final NestedScrollView bodyFrame;

  /**
   * The type is the app's own widget class, so the layout must declare that class (or a subclass)
   * under this ID, or the generic lookup in bind fails with ClassCastException.
   */
  public final LoggableConnectivityIndicator connIndicator;

  public final TextView errorText;

  public final LinearLayout errorView;

  public final Button fromButton;

  public final Button mcashHistoryButton;

  public final Button monthButton;

  public final TextView orderCountText;

  public final TextView postAdjustmentText;

  public final TextView profitText;

  public final Button toButton;

  public final Button todayButton;

  public final Toolbar toolbar;

  public final Button weekButton;

  public final AppCompatImageView withholdingGuideBtn;

  public final TextView withholdingTaxText;

  public final Button yesterdayButton;

  /**
   * Stores the views without checking them, because bind only calls this after every lookup has
   * returned non-null.
   */
  private EarningsSummaryBinding(CoordinatorLayout rootView, AppBarLayout appbar,
      NestedScrollView bodyFrame, LoggableConnectivityIndicator connIndicator, TextView errorText,
      LinearLayout errorView, Button fromButton, Button mcashHistoryButton, Button monthButton,
      TextView orderCountText, TextView postAdjustmentText, TextView profitText, Button toButton,
      Button todayButton, Toolbar toolbar, Button weekButton, AppCompatImageView withholdingGuideBtn,
      TextView withholdingTaxText, Button yesterdayButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bodyFrame = bodyFrame;
    this.connIndicator = connIndicator;
    this.errorText = errorText;
    this.errorView = errorView;
    this.fromButton = fromButton;
    this.mcashHistoryButton = mcashHistoryButton;
    this.monthButton = monthButton;
    this.orderCountText = orderCountText;
    this.postAdjustmentText = postAdjustmentText;
    this.profitText = profitText;
    this.toButton = toButton;
    this.todayButton = todayButton;
    this.toolbar = toolbar;
    this.weekButton = weekButton;
    this.withholdingGuideBtn = withholdingGuideBtn;
    this.withholdingTaxText = withholdingTaxText;
    this.yesterdayButton = yesterdayButton;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView and its descendants for each ID in a fixed order and stops at the first one
   * that is absent. If every ID is found, it returns a binding. If any is missing, it throws
   * NullPointerException naming that ID, so one missing view is enough to get no binding at all.
   */
  public static EarningsSummaryBinding bind(View rootView) {
    int id;
    // Leaving this labeled block with break skips the return and falls through to the exception
    // code below it.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it holds the ID that failed
      // and not a later one.
      id = R.id.appbar;
      // findViewById is generic, so the assignment casts the result to AppBarLayout; a view of
      // another class under this ID throws ClassCastException here instead of breaking out.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bodyFrame;
      NestedScrollView bodyFrame = rootView.findViewById(id);
      if (bodyFrame == null) {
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

      id = R.id.fromButton;
      Button fromButton = rootView.findViewById(id);
      if (fromButton == null) {
        break missingId;
      }

      id = R.id.mcashHistoryButton;
      Button mcashHistoryButton = rootView.findViewById(id);
      if (mcashHistoryButton == null) {
        break missingId;
      }

      id = R.id.monthButton;
      Button monthButton = rootView.findViewById(id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.orderCountText;
      TextView orderCountText = rootView.findViewById(id);
      if (orderCountText == null) {
        break missingId;
      }

      id = R.id.postAdjustmentText;
      TextView postAdjustmentText = rootView.findViewById(id);
      if (postAdjustmentText == null) {
        break missingId;
      }

      id = R.id.profitText;
      TextView profitText = rootView.findViewById(id);
      if (profitText == null) {
        break missingId;
      }

      id = R.id.toButton;
      Button toButton = rootView.findViewById(id);
      if (toButton == null) {
        break missingId;
      }

      id = R.id.todayButton;
      Button todayButton = rootView.findViewById(id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weekButton;
      Button weekButton = rootView.findViewById(id);
      if (weekButton == null) {
        break missingId;
      }

      id = R.id.withholdingGuideBtn;
      AppCompatImageView withholdingGuideBtn = rootView.findViewById(id);
      if (withholdingGuideBtn == null) {
        break missingId;
      }

      id = R.id.withholdingTaxText;
      TextView withholdingTaxText = rootView.findViewById(id);
      if (withholdingTaxText == null) {
        break missingId;
      }

      id = R.id.yesterdayButton;
      Button yesterdayButton = rootView.findViewById(id);
      if (yesterdayButton == null) {
        break missingId;
      }

      // The root is cast only after all 18 lookups succeed, so a root that is not a
      // CoordinatorLayout still fails, but only at this point, with ClassCastException.
      return new EarningsSummaryBinding((CoordinatorLayout) rootView, appbar, bodyFrame,
          connIndicator, errorText, errorView, fromButton, mcashHistoryButton, monthButton,
          orderCountText, postAdjustmentText, profitText, toButton, todayButton, toolbar, weekButton,
          withholdingGuideBtn, withholdingTaxText, yesterdayButton);
    }
    // Example: if appbar and bodyFrame are found but connIndicator is not, id still equals
    // R.id.connIndicator, and the message ends with its full resource name in the form
    // package:id/connIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
