/*
 * Collects typed references to the children of a form layout rooted at a CoordinatorLayout. bind
 * is the single entry point. It finds twenty-nine children by id in a fixed order and wraps one
 * sub-layout view with PartialLoadingBinding.bind. It then builds the binding through the private
 * constructor, or throws naming the first missing id. No inflate method exists here, so the caller
 * must supply an already inflated root; all fields are final and set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class TransferFormBinding implements ViewBinding {
  /**
   * Private copy of the root returned by getRoot(); the public field root refers to the same
   * object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View accountHolderDivider;

  @NonNull
  public final TextView accountHolderNameText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final Button allDepositButton;

  /**
   * Typed as EditText. A view under amountInput of a different type fails with ClassCastException
   * at its lookup in bind rather than with the missing-view message.
   */
  @NonNull
  public final EditText amountInput;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final TextView depositMcashAmountText;

  @NonNull
  public final LinearLayout depositMcashFrame;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout formFrame;

  @NonNull
  public final ConstraintLayout headerFrame;

  @NonNull
  public final TextView mcashDeductionAmountText;

  @NonNull
  public final TextView mcashDelayHeader;

  @NonNull
  public final View mcashTypeDivider;

  /**
   * Holds a nested binding rather than a View: bind wraps the view found under
   * partial_loading_progress, so that sub-layout's children are reached through this object.
   */
  @NonNull
  public final PartialLoadingBinding partialLoadingProgress;

  @NonNull
  public final TextView pendingMcashAmountText;

  @NonNull
  public final LinearLayout pendingMcashFrame;

  @NonNull
  public final Button requestButton;

  /**
   * Not looked up by id: bind casts the root into it, so it is the same object getRoot() returns,
   * exposed as a public field.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transferFeeDescText;

  @NonNull
  public final Button transferRadioButton;

  @NonNull
  public final LinearLayout transferTargetFrame;

  @NonNull
  public final TextView transferTargetText;

  @NonNull
  public final LinearLayout withdrawAccountFrame;

  @NonNull
  public final TextView withdrawFeeText;

  @NonNull
  public final Button withdrawRadioButton;

  /**
   * Private: bind is its only caller, and it passes views already checked for null plus the nested
   * binding built from one of them.
   */
  private TransferFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View accountHolderDivider, @NonNull TextView accountHolderNameText,
      @NonNull TextView accountNumberText, @NonNull Button allDepositButton,
      @NonNull EditText amountInput, @NonNull AppBarLayout appbar, @NonNull TextView bankNameText,
      @NonNull NestedScrollView contentView, @NonNull TextView depositMcashAmountText,
      @NonNull LinearLayout depositMcashFrame, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull LinearLayout formFrame,
      @NonNull ConstraintLayout headerFrame, @NonNull TextView mcashDeductionAmountText,
      @NonNull TextView mcashDelayHeader, @NonNull View mcashTypeDivider,
      @NonNull PartialLoadingBinding partialLoadingProgress,
      @NonNull TextView pendingMcashAmountText, @NonNull LinearLayout pendingMcashFrame,
      @NonNull Button requestButton, @NonNull CoordinatorLayout root, @NonNull Toolbar toolbar,
      @NonNull TextView transferFeeDescText, @NonNull Button transferRadioButton,
      @NonNull LinearLayout transferTargetFrame, @NonNull TextView transferTargetText,
      @NonNull LinearLayout withdrawAccountFrame, @NonNull TextView withdrawFeeText,
      @NonNull Button withdrawRadioButton) {
    // Plain assignments with no checks; every non-null promise rests on bind having verified each
    // lookup first.
    this.rootView = rootView;
    this.accountHolderDivider = accountHolderDivider;
    this.accountHolderNameText = accountHolderNameText;
    this.accountNumberText = accountNumberText;
    this.allDepositButton = allDepositButton;
    this.amountInput = amountInput;
    this.appbar = appbar;
    this.bankNameText = bankNameText;
    this.contentView = contentView;
    this.depositMcashAmountText = depositMcashAmountText;
    this.depositMcashFrame = depositMcashFrame;
    this.errorText = errorText;
    this.errorView = errorView;
    this.formFrame = formFrame;
    this.headerFrame = headerFrame;
    this.mcashDeductionAmountText = mcashDeductionAmountText;
    this.mcashDelayHeader = mcashDelayHeader;
    this.mcashTypeDivider = mcashTypeDivider;
    this.partialLoadingProgress = partialLoadingProgress;
    this.pendingMcashAmountText = pendingMcashAmountText;
    this.pendingMcashFrame = pendingMcashFrame;
    this.requestButton = requestButton;
    this.root = root;
    this.toolbar = toolbar;
    this.transferFeeDescText = transferFeeDescText;
    this.transferRadioButton = transferRadioButton;
    this.transferTargetFrame = transferTargetFrame;
    this.transferTargetText = transferTargetText;
    this.withdrawAccountFrame = withdrawAccountFrame;
    this.withdrawFeeText = withdrawFeeText;
    this.withdrawRadioButton = withdrawRadioButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFormBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's id.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the failing one. Example: with
    // errorText and toolbar both absent, lookups stop at errorText, the eleventh, and the message
    // names it; toolbar is never searched.
    missingId: {
      id = R.id.accountHolderDivider;
      View accountHolderDivider = rootView.findViewById(id);
      if (accountHolderDivider == null) {
        break missingId;
      }

      id = R.id.accountHolderNameText;
      TextView accountHolderNameText = rootView.findViewById(id);
      if (accountHolderNameText == null) {
        break missingId;
      }

      id = R.id.accountNumberText;
      TextView accountNumberText = rootView.findViewById(id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.allDepositButton;
      Button allDepositButton = rootView.findViewById(id);
      if (allDepositButton == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = rootView.findViewById(id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bankNameText;
      TextView bankNameText = rootView.findViewById(id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.depositMcashAmountText;
      TextView depositMcashAmountText = rootView.findViewById(id);
      if (depositMcashAmountText == null) {
        break missingId;
      }

      id = R.id.depositMcashFrame;
      LinearLayout depositMcashFrame = rootView.findViewById(id);
      if (depositMcashFrame == null) {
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

      id = R.id.formFrame;
      LinearLayout formFrame = rootView.findViewById(id);
      if (formFrame == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      ConstraintLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.mcashDeductionAmountText;
      TextView mcashDeductionAmountText = rootView.findViewById(id);
      if (mcashDeductionAmountText == null) {
        break missingId;
      }

      id = R.id.mcashDelayHeader;
      TextView mcashDelayHeader = rootView.findViewById(id);
      if (mcashDelayHeader == null) {
        break missingId;
      }

      id = R.id.mcashTypeDivider;
      View mcashTypeDivider = rootView.findViewById(id);
      if (mcashTypeDivider == null) {
        break missingId;
      }

      // The sub-layout's root view is checked for null like the other children, so if it is absent
      // the message names partial_loading_progress before any nested binding is attempted.
      id = R.id.partial_loading_progress;
      View partialLoadingProgress = rootView.findViewById(id);
      if (partialLoadingProgress == null) {
        break missingId;
      }
      // Any exception from PartialLoadingBinding.bind leaves this method directly and skips the
      // message built below. Because it runs before the remaining eleven lookups, a failure inside
      // the sub-layout hides any later missing id.
      PartialLoadingBinding binding_partialLoadingProgress = PartialLoadingBinding.bind(partialLoadingProgress);

      id = R.id.pendingMcashAmountText;
      TextView pendingMcashAmountText = rootView.findViewById(id);
      if (pendingMcashAmountText == null) {
        break missingId;
      }

      id = R.id.pendingMcashFrame;
      LinearLayout pendingMcashFrame = rootView.findViewById(id);
      if (pendingMcashFrame == null) {
        break missingId;
      }

      id = R.id.requestButton;
      Button requestButton = rootView.findViewById(id);
      if (requestButton == null) {
        break missingId;
      }

      // This cast sits mid-sequence. A root that is not a CoordinatorLayout but holds the first
      // twenty-one children fails here with ClassCastException, and the remaining lookups never
      // run.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transferFeeDescText;
      TextView transferFeeDescText = rootView.findViewById(id);
      if (transferFeeDescText == null) {
        break missingId;
      }

      id = R.id.transferRadioButton;
      Button transferRadioButton = rootView.findViewById(id);
      if (transferRadioButton == null) {
        break missingId;
      }

      id = R.id.transferTargetFrame;
      LinearLayout transferTargetFrame = rootView.findViewById(id);
      if (transferTargetFrame == null) {
        break missingId;
      }

      id = R.id.transferTargetText;
      TextView transferTargetText = rootView.findViewById(id);
      if (transferTargetText == null) {
        break missingId;
      }

      id = R.id.withdrawAccountFrame;
      LinearLayout withdrawAccountFrame = rootView.findViewById(id);
      if (withdrawAccountFrame == null) {
        break missingId;
      }

      id = R.id.withdrawFeeText;
      TextView withdrawFeeText = rootView.findViewById(id);
      if (withdrawFeeText == null) {
        break missingId;
      }

      id = R.id.withdrawRadioButton;
      Button withdrawRadioButton = rootView.findViewById(id);
      if (withdrawRadioButton == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is passed twice, as rootView and as
      // root, and the nested binding is passed in place of the raw sub-layout view.
      return new TransferFormBinding((CoordinatorLayout) rootView, accountHolderDivider,
          accountHolderNameText, accountNumberText, allDepositButton, amountInput, appbar,
          bankNameText, contentView, depositMcashAmountText, depositMcashFrame, errorText,
          errorView, formFrame, headerFrame, mcashDeductionAmountText, mcashDelayHeader,
          mcashTypeDivider, binding_partialLoadingProgress, pendingMcashAmountText,
          pendingMcashFrame, requestButton, root, toolbar, transferFeeDescText, transferRadioButton,
          transferTargetFrame, transferTargetText, withdrawAccountFrame, withdrawFeeText,
          withdrawRadioButton);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so the NullPointerException message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
