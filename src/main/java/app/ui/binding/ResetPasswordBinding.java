/*
 * Binds a password-reset form rooted at a CoordinatorLayout: an app bar and toolbar, an input for
 * the code with a remaining-time text, two new-password inputs, an error text, and resend and
 * submit buttons. bind looks up nine ids in the order written and throws NullPointerException
 * naming the first one absent. Otherwise it casts the root and builds the instance through the
 * private constructor, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView authNumberExpireRemainText;

  @NonNull
  public final ClearEditText authNumberInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ClearEditText newPasswordConfirmInput;

  @NonNull
  public final ClearEditText newPasswordInput;

  @NonNull
  public final Button resendAuthNumberButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Three parameters are ClearEditText and two are Button, so a swapped argument of the same type
   * would compile and bind the wrong input. Keep this order matched to the call in bind.
   */
  private ResetPasswordBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView authNumberExpireRemainText, @NonNull ClearEditText authNumberInput,
      @NonNull TextView errorText, @NonNull ClearEditText newPasswordConfirmInput,
      @NonNull ClearEditText newPasswordInput, @NonNull Button resendAuthNumberButton,
      @NonNull Button submitButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.authNumberExpireRemainText = authNumberExpireRemainText;
    this.authNumberInput = authNumberInput;
    this.errorText = errorText;
    this.newPasswordConfirmInput = newPasswordConfirmInput;
    this.newPasswordInput = newPasswordInput;
    this.resendAuthNumberButton = resendAuthNumberButton;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is appbar in lower case while the field is appBar; a failure message reports
      // appbar.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(R.id.appbar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.authNumberExpireRemainText;
      TextView authNumberExpireRemainText = rootView.findViewById(R.id.authNumberExpireRemainText);
      if (authNumberExpireRemainText == null) {
        break missingId;
      }

      id = R.id.authNumberInput;
      // Requires the view with this id to be a ClearEditText; a plain EditText with the same id
      // fails the cast on assignment.
      ClearEditText authNumberInput = rootView.findViewById(R.id.authNumberInput);
      if (authNumberInput == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(R.id.errorText);
      if (errorText == null) {
        break missingId;
      }

      // The confirmation input is looked up before the new-password input. With both absent, the
      // error names newPasswordConfirmInput.
      id = R.id.newPasswordConfirmInput;
      ClearEditText newPasswordConfirmInput = rootView.findViewById(R.id.newPasswordConfirmInput);
      if (newPasswordConfirmInput == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      ClearEditText newPasswordInput = rootView.findViewById(R.id.newPasswordInput);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.resendAuthNumberButton;
      Button resendAuthNumberButton = rootView.findViewById(R.id.resendAuthNumberButton);
      if (resendAuthNumberButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(R.id.submitButton);
      if (submitButton == null) {
        break missingId;
      }

      // The toolbar is looked up last, so its absence is reported only after every other view of
      // the form has been found.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new ResetPasswordBinding((CoordinatorLayout) rootView, appBar,
          authNumberExpireRemainText, authNumberInput, errorText, newPasswordConfirmInput,
          newPasswordInput, resendAuthNumberButton, submitButton, toolbar);
    }
    // Uses the id assigned just before the failed lookup, for example "Missing required view with
    // ID: <package>:id/submitButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
