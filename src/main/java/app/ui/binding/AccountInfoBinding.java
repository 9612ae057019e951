/*
 * Wires the views of an already inflated account-information layout into typed, final fields, so
 * callers avoid repeated lookups. The static bind method finds each child by resource id in a
 * fixed order and passes the results to the private constructor. getRoot returns the root the
 * binding was built from. Fields are set once, so the binding reflects only that view tree and
 * must be rebuilt if the tree is replaced. Binding stops at the first missing child and reports
 * that child's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * screen's fields.
 */
public final class AccountInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same object as coordinatorLayout, since bind passes the cast
   * root for both.
   */
  private final CoordinatorLayout rootLayout;

  public final AppCompatImageView accountHolderEditBtn;

  public final TextView accountHolderText;

  public final AppCompatImageView accountNumberEditBtn;

  public final TextView accountNumberText;

  public final AppBarLayout appBar;

  public final AppCompatImageView bankEditBtn;

  public final TextView bankText;

  public final TextView depositMcashAmountText;

  public final LinearLayout depositMcashFrame;

  public final TextView errorText;

  public final LinearLayout errorView;

  public final GridLayout gridLayout;

  public final TextView mcashRefundText;

  public final View mcashTypeDivider;

  /**
   * A nested binding rather than a single view: the child found under partial_loading_progress is
   * handed to PartialLoadingBinding.bind, and its inner views are reached through this object.
   */
  public final PartialLoadingBinding partialLoadingProgress;

  public final TextView pendingMcashAmountText;

  public final LinearLayout pendingMcashFrame;

  public final CoordinatorLayout coordinatorLayout;

  public final TextView sectionTitleText;

  public final Toolbar toolbar;

  public final Button transactionButton;

  public final NestedScrollView validContentView;

  public final TextView virtualAccountText;

  /**
   * Private so instances come only from bind, which has already null-checked every looked-up view;
   * the constructor stores each reference without further checks.
   */
  private AccountInfoBinding(CoordinatorLayout rootLayout,
      AppCompatImageView accountHolderEditBtn, TextView accountHolderText,
      AppCompatImageView accountNumberEditBtn, TextView accountNumberText, AppBarLayout appBar,
      AppCompatImageView bankEditBtn, TextView bankText, TextView depositMcashAmountText,
      LinearLayout depositMcashFrame, TextView errorText, LinearLayout errorView,
      GridLayout gridLayout, TextView mcashRefundText, View mcashTypeDivider,
      PartialLoadingBinding partialLoadingProgress, TextView pendingMcashAmountText,
      LinearLayout pendingMcashFrame, CoordinatorLayout coordinatorLayout,
      TextView sectionTitleText, Toolbar toolbar, Button transactionButton,
      NestedScrollView validContentView, TextView virtualAccountText) {
    this.rootLayout = rootLayout;
    this.accountHolderEditBtn = accountHolderEditBtn;
    this.accountHolderText = accountHolderText;
    this.accountNumberEditBtn = accountNumberEditBtn;
    this.accountNumberText = accountNumberText;
    this.appBar = appBar;
    this.bankEditBtn = bankEditBtn;
    this.bankText = bankText;
    this.depositMcashAmountText = depositMcashAmountText;
    this.depositMcashFrame = depositMcashFrame;
    this.errorText = errorText;
    this.errorView = errorView;
    this.gridLayout = gridLayout;
    this.mcashRefundText = mcashRefundText;
    this.mcashTypeDivider = mcashTypeDivider;
    this.partialLoadingProgress = partialLoadingProgress;
    this.pendingMcashAmountText = pendingMcashAmountText;
    this.pendingMcashFrame = pendingMcashFrame;
    this.coordinatorLayout = coordinatorLayout;
    this.sectionTitleText = sectionTitleText;
    this.toolbar = toolbar;
    this.transactionButton = transactionButton;
    this.validContentView = validContentView;
    this.virtualAccountText = virtualAccountText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Expects the root of the matching inflated layout, and that root must be a CoordinatorLayout or
   * the root casts throw ClassCastException. Each findViewById result is cast to its field's type,
   * so a view of another class under the same id fails with ClassCastException rather than the
   * missing-view error. Each call builds a new binding.
   */
  public static AccountInfoBinding bind(View rootView) {
    // Holds the id of the lookup in progress so that, after a break, the error path knows which
    // lookup failed.
    int id;
    // Labelled block used as the single exit for every missing view: any null lookup breaks here
    // and falls through to the error code after the block, while full success returns from inside
    // it.
    missingId: {
      id = R.id.accountHolderEditBtn;
      AppCompatImageView accountHolderEditBtn = (AppCompatImageView) rootView.findViewById(id);
      if (accountHolderEditBtn == null) {
        break missingId;
      }

      id = R.id.accountHolderText;
      TextView accountHolderText = (TextView) rootView.findViewById(id);
      if (accountHolderText == null) {
        break missingId;
      }

      id = R.id.accountNumberEditBtn;
      AppCompatImageView accountNumberEditBtn = (AppCompatImageView) rootView.findViewById(id);
      if (accountNumberEditBtn == null) {
        break missingId;
      }

      id = R.id.accountNumberText;
      TextView accountNumberText = (TextView) rootView.findViewById(id);
      if (accountNumberText == null) {
        break missingId;
      }

      // The resource id is appbar while the field is appBar; lookups go by the id, so a layout
      // change must keep that exact id name.
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bankEditBtn;
      AppCompatImageView bankEditBtn = (AppCompatImageView) rootView.findViewById(id);
      if (bankEditBtn == null) {
        break missingId;
      }

      id = R.id.bankText;
      TextView bankText = (TextView) rootView.findViewById(id);
      if (bankText == null) {
        break missingId;
      }

      id = R.id.depositMcashAmountText;
      TextView depositMcashAmountText = (TextView) rootView.findViewById(id);
      if (depositMcashAmountText == null) {
        break missingId;
      }

      id = R.id.depositMcashFrame;
      LinearLayout depositMcashFrame = (LinearLayout) rootView.findViewById(id);
      if (depositMcashFrame == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = (LinearLayout) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = (GridLayout) rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.mcashRefundText;
      TextView mcashRefundText = (TextView) rootView.findViewById(id);
      if (mcashRefundText == null) {
        break missingId;
      }

      id = R.id.mcashTypeDivider;
      View mcashTypeDivider = rootView.findViewById(id);
      if (mcashTypeDivider == null) {
        break missingId;
      }

      // Unlike the other lookups, a found view here is not stored directly but wrapped by
      // PartialLoadingBinding.bind; only a null result leads to the missing-id break.
      id = R.id.partial_loading_progress;
      PartialLoadingBinding partialLoadingProgress;
      View partial_loading_progressView = rootView.findViewById(id);
      if (partial_loading_progressView != null) {
        partialLoadingProgress = PartialLoadingBinding.bind(partial_loading_progressView);
      }
      else {
        break missingId;
      }

      id = R.id.pendingMcashAmountText;
      TextView pendingMcashAmountText = (TextView) rootView.findViewById(id);
      if (pendingMcashAmountText == null) {
        break missingId;
      }

      id = R.id.pendingMcashFrame;
      LinearLayout pendingMcashFrame = (LinearLayout) rootView.findViewById(id);
      if (pendingMcashFrame == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root itself; it sits in the middle of the
      // sequence, but its position has no effect on the result.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.sectionTitleText;
      TextView sectionTitleText = (TextView) rootView.findViewById(id);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactionButton;
      Button transactionButton = (Button) rootView.findViewById(id);
      if (transactionButton == null) {
        break missingId;
      }

      id = R.id.validContentView;
      NestedScrollView validContentView = (NestedScrollView) rootView.findViewById(id);
      if (validContentView == null) {
        break missingId;
      }

      id = R.id.virtualAccountText;
      TextView virtualAccountText = (TextView) rootView.findViewById(id);
      if (virtualAccountText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root appears twice in the argument list,
      // once as rootLayout and once as coordinatorLayout.
      return new AccountInfoBinding((CoordinatorLayout) rootView, accountHolderEditBtn,
          accountHolderText, accountNumberEditBtn, accountNumberText, appBar, bankEditBtn, bankText,
          depositMcashAmountText, depositMcashFrame, errorText, errorView, gridLayout,
          mcashRefundText, mcashTypeDivider, partialLoadingProgress, pendingMcashAmountText,
          pendingMcashFrame, coordinatorLayout, sectionTitleText, toolbar, transactionButton,
          validContentView, virtualAccountText);
    }
    // Turns the failing id into its full resource name for the message. For example, if toolbar is
    // absent, id still holds R.id.toolbar here, so the message names that resource and no later
    // lookup has run.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a binding with every field set
    // or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
