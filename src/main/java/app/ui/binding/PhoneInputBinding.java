/*
 * Binds the views of an input layout whose root is a CoordinatorLayout: an app bar with a toolbar,
 * a text view, two ClearEditText inputs and a submit button. bind finds the six children by id in
 * a fixed order and passes them to the private constructor. The first one that is absent ends the
 * walk and is named in a NullPointerException.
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

public final class PhoneInputBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView mccPhoneNumberText;

  /**
   * ClearEditText comes from an external widget package; the layout must declare this class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ClearEditText phoneNumberInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ClearEditText userNameInput;

  private PhoneInputBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView mccPhoneNumberText, @NonNull ClearEditText phoneNumberInput,
      @NonNull Button submitButton, @NonNull Toolbar toolbar,
      @NonNull ClearEditText userNameInput) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mccPhoneNumberText = mccPhoneNumberText;
    this.phoneNumberInput = phoneNumberInput;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.userNameInput = userNameInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // Example: if appbar and mccPhoneNumberText are found but phoneNumberInput is absent, id holds
    // R.id.phoneNumberInput when the block breaks, and toolbar and userNameInput are never looked
    // up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.mccPhoneNumberText;
      TextView mccPhoneNumberText = rootView.findViewById(id);
      if (mccPhoneNumberText == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      ClearEditText phoneNumberInput = rootView.findViewById(id);
      if (phoneNumberInput == null) {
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

      id = R.id.userNameInput;
      ClearEditText userNameInput = rootView.findViewById(id);
      if (userNameInput == null) {
        break missingId;
      }

      // The root cast runs last, only after all six children have been found.
      return new PhoneInputBinding((CoordinatorLayout) rootView, appbar, mccPhoneNumberText,
          phoneNumberInput, submitButton, toolbar, userNameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
