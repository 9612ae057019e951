/*
 * Gives typed, non-null references to the widgets of a layout whose root is a CoordinatorLayout,
 * so callers use fields instead of repeated lookups. The only way in is bind, which searches an
 * already built view tree for each required id in a fixed order. It wraps the included loading
 * layout in its own PartialLoadingBinding and hands every reference to the private constructor. A
 * single absent id stops the search and throws, so a returned instance never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class AccountRegistrationBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed through getRoot; it is the same object as coordinatorRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ClearEditText accountHolderEditText;

  @NonNull
  public final ClearEditText accountNumberEditText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Spinner bankSpinner;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final ConstraintLayout contentFrame;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final TextView mcashRefundText;

  /**
   * A nested binding rather than a view, built from the view found under partial_loading_progress.
   */
  @NonNull
  public final PartialLoadingBinding loadingProgress;

  /**
   * Not found by id: bind casts the root view itself, so this field and rootView always refer to
   * one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final TextView sectionTitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView validContentView;

  @NonNull
  public final TextView virtualAccountText;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; the constructor
   * stores the references without checking them.
   */
  private AccountRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ClearEditText accountHolderEditText, @NonNull ClearEditText accountNumberEditText,
      @NonNull AppBarLayout appBar, @NonNull Spinner bankSpinner, @NonNull Button completeButton,
      @NonNull ConstraintLayout contentFrame, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull GridLayout gridLayout,
      @NonNull TextView mcashRefundText, @NonNull PartialLoadingBinding loadingProgress,
      @NonNull CoordinatorLayout coordinatorRoot, @NonNull TextView sectionTitleText,
      @NonNull Toolbar toolbar, @NonNull NestedScrollView validContentView,
      @NonNull TextView virtualAccountText) {
    this.rootView = rootView;
    this.accountHolderEditText = accountHolderEditText;
    this.accountNumberEditText = accountNumberEditText;
    this.appBar = appBar;
    this.bankSpinner = bankSpinner;
    this.completeButton = completeButton;
    this.contentFrame = contentFrame;
    this.errorText = errorText;
    this.errorView = errorView;
    this.gridLayout = gridLayout;
    this.mcashRefundText = mcashRefundText;
    this.loadingProgress = loadingProgress;
    this.coordinatorRoot = coordinatorRoot;
    this.sectionTitleText = sectionTitleText;
    this.toolbar = toolbar;
    this.validContentView = validContentView;
    this.virtualAccountText = virtualAccountText;
  }

  /**
   * Returns the exact view given to bind, typed as CoordinatorLayout, not a new view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the root of the inflated layout and is a CoordinatorLayout. Each
   * findViewById searches from that root down, so a view nested at any depth matches. A view found
   * under a right id but of another class fails with ClassCastException on assignment, not with
   * the missing-id message.
   */
  @NonNull
  public static AccountRegistrationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so when a break leaves this block id still holds the
    // view that was not found. For example, if bankSpinner is absent, id is R.id.bankSpinner and
    // the three views already found are dropped.
    missingId: {
      id = R.id.accountHolderEditText;
      ClearEditText accountHolderEditText = rootView.findViewById(id);
      if (accountHolderEditText == null) {
        break missingId;
      }

      id = R.id.accountNumberEditText;
      ClearEditText accountNumberEditText = rootView.findViewById(id);
      if (accountNumberEditText == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bankSpinner;
      Spinner bankSpinner = rootView.findViewById(id);
      if (bankSpinner == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      ConstraintLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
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

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.mcashRefundText;
      TextView mcashRefundText = rootView.findViewById(id);
      if (mcashRefundText == null) {
        break missingId;
      }

      id = R.id.partial_loading_progress;
      // The included loading layout is found by the id of its own root, then
      // PartialLoadingBinding.bind runs its checks before any later lookup here.
      View loadingProgressView = rootView.findViewById(id);
      if (loadingProgressView == null) {
        break missingId;
      }
      PartialLoadingBinding loadingProgress = PartialLoadingBinding.bind(loadingProgressView);

      // This cast runs before sectionTitleText, toolbar, validContentView and virtualAccountText
      // are searched, so a root of the wrong type fails here with ClassCastException instead of
      // reporting a missing id.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = R.id.sectionTitleText;
      TextView sectionTitleText = rootView.findViewById(id);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.validContentView;
      NestedScrollView validContentView = rootView.findViewById(id);
      if (validContentView == null) {
        break missingId;
      }

      id = R.id.virtualAccountText;
      TextView virtualAccountText = rootView.findViewById(id);
      if (virtualAccountText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // parameter.
      return new AccountRegistrationBinding((CoordinatorLayout) rootView, accountHolderEditText,
          accountNumberEditText, appBar, bankSpinner, completeButton, contentFrame, errorText,
          errorView, gridLayout, mcashRefundText, loadingProgress, coordinatorRoot, sectionTitleText,
          toolbar, validContentView, virtualAccountText);
    }
    // Turns the numeric id left by the break into its full resource name, in package:type/entry
    // form, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means a layout lacking a required view never yields a binding whose
    // fields could later be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
