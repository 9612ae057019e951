/*
 * Holds typed references to the views of a billing list layout whose root is a CoordinatorLayout,
 * built by the static bind method from a view tree that is already inflated. bind looks up ten
 * child views by resource id, one after another, and passes them with the root to the private
 * constructor. Callers then read the public final fields and getRoot. If any lookup returns null,
 * bind stops at that view and throws a NullPointerException naming its resource, so an instance
 * never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.LoggableConnectivityIndicator;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class BillingListBinding implements ViewBinding {
  /**
   * The root given to bind, kept private and reachable only through getRoot, which returns it as a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LoggableConnectivityIndicator connIndicator;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout headerFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScalableTextView remainBillingAmountText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScalableTextView totalBillingAmountText;

  /**
   * Private, so bind is the only way to build an instance; it only stores references and does no
   * checks of its own.
   */
  private BillingListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LoggableConnectivityIndicator connIndicator, @NonNull LinearLayout emptyView,
      @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull LinearLayout headerFrame, @NonNull RecyclerView recyclerView,
      @NonNull ScalableTextView remainBillingAmountText, @NonNull Toolbar toolbar,
      @NonNull ScalableTextView totalBillingAmountText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.connIndicator = connIndicator;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerFrame = headerFrame;
    this.recyclerView = recyclerView;
    this.remainBillingAmountText = remainBillingAmountText;
    this.toolbar = toolbar;
    this.totalBillingAmountText = totalBillingAmountText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each findViewById searches rootView and its descendants. The checks run in a fixed order,
   * appbar first and totalBillingAmountText last, so when several views are absent the error
   * reports the first one in that order.
   */
  @NonNull
  public static BillingListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed check break out to the single throw after it instead of
    // repeating the error code; the return inside is reached only when all ten lookups succeed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
      if (connIndicator == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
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

      id = R.id.headerFrame;
      LinearLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remainBillingAmountText;
      ScalableTextView remainBillingAmountText = rootView.findViewById(id);
      if (remainBillingAmountText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalBillingAmountText;
      ScalableTextView totalBillingAmountText = rootView.findViewById(id);
      if (totalBillingAmountText == null) {
        break missingId;
      }

      // The cast assumes the root itself is a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all the child lookups have passed.
      return new BillingListBinding((CoordinatorLayout) rootView, appbar, connIndicator, emptyView,
          errorText, errorView, headerFrame, recyclerView, remainBillingAmountText, toolbar,
          totalBillingAmountText);
    }
    // id still holds the value set just before the failing lookup, so the message names that view,
    // e.g. "com.melvarel.agentapp:id/errorText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
