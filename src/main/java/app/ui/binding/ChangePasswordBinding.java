/*
 * Gathers the views of a password-change screen from an inflated layout into one immutable holder.
 * It holds three ClearEditText inputs for the current, new and confirmed password, two TextViews
 * for new-password error messages and a submit Button, plus the app bar, toolbar, grid and inner
 * constraint layout. The constructor is private, so the static bind method is the only way to
 * build the holder. bind looks each view up by id under the given root, then casts the root itself
 * to CoordinatorLayout. Callers then read the public final fields and getRoot, and no view is
 * looked up again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ClearEditText currentPasswordInput;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Filled from the id newPasswordConfirmErrorText, so a failure message names that id, not this
   * field.
   */
  @NonNull
  public final TextView newPasswordConfirmError;

  @NonNull
  public final ClearEditText newPasswordConfirmInput;

  /**
   * Filled from the id newPasswordErrorText; the field name and the reported id differ in the same
   * way as the confirm error.
   */
  @NonNull
  public final TextView newPasswordError;

  @NonNull
  public final ClearEditText newPasswordInput;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  private ChangePasswordBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ClearEditText currentPasswordInput, @NonNull GridLayout gridLayout,
      @NonNull TextView newPasswordConfirmError, @NonNull ClearEditText newPasswordConfirmInput,
      @NonNull TextView newPasswordError, @NonNull ClearEditText newPasswordInput,
      @NonNull ConstraintLayout rootLayout, @NonNull Button submitButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.currentPasswordInput = currentPasswordInput;
    this.gridLayout = gridLayout;
    this.newPasswordConfirmError = newPasswordConfirmError;
    this.newPasswordConfirmInput = newPasswordConfirmInput;
    this.newPasswordError = newPasswordError;
    this.newPasswordInput = newPasswordInput;
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the ten views up in a fixed order with findViewById, which searches rootView and its
   * descendants. Each result is cast to its declared type on assignment, so a view found under the
   * right id but with the wrong class throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // id is set before each lookup, so on the first null it still holds the id that failed. For
      // example, if appbar is found but currentPasswordInput is not, the later ids are never
      // tried, and only currentPasswordInput is reported even if they are missing too.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.currentPasswordInput;
      ClearEditText currentPasswordInput = rootView.findViewById(id);
      if (currentPasswordInput == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmErrorText;
      TextView newPasswordConfirmError = rootView.findViewById(id);
      if (newPasswordConfirmError == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmInput;
      ClearEditText newPasswordConfirmInput = rootView.findViewById(id);
      if (newPasswordConfirmInput == null) {
        break missingId;
      }

      id = R.id.newPasswordErrorText;
      TextView newPasswordError = rootView.findViewById(id);
      if (newPasswordError == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      ClearEditText newPasswordInput = rootView.findViewById(id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ChangePasswordBinding((CoordinatorLayout) rootView, appBar, currentPasswordInput,
          gridLayout, newPasswordConfirmError, newPasswordConfirmInput, newPasswordError,
          newPasswordInput, rootLayout, submitButton, toolbar);
    }
    // getResourceName returns the full package:type/entry form of the id, for example ending in
    // id/submitButton, and throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so bind
    // never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
