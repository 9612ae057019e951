/*
 * Holds the views of a login screen whose root is a ScrollView. bind walks nine child lookups
 * under that root and stops at the first one that fails; otherwise it hands every view to the
 * private constructor. The result exposes the inputs, buttons, checkbox and frames as final
 * fields, so callers read them directly instead of repeating findViewById. Nothing here inflates
 * or changes the views, and the caller owns the root and its lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView appEnvText;

  @NonNull
  public final TextView findPasswordButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginFrame;

  @NonNull
  public final LinearLayout logoFrame;

  @NonNull
  public final ClearEditText passwordInput;

  /**
   * Found by id under the scroll root, so this is a separate view from root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox saveIdCheckbox;

  @NonNull
  public final ClearEditText userNameInput;

  private LoginBinding(@NonNull ScrollView root, @NonNull TextView appEnvText,
      @NonNull TextView findPasswordButton, @NonNull Button loginButton,
      @NonNull LinearLayout loginFrame, @NonNull LinearLayout logoFrame,
      @NonNull ClearEditText passwordInput, @NonNull ConstraintLayout rootLayout,
      @NonNull CheckBox saveIdCheckbox, @NonNull ClearEditText userNameInput) {
    this.root = root;
    this.appEnvText = appEnvText;
    this.findPasswordButton = findPasswordButton;
    this.loginButton = loginButton;
    this.loginFrame = loginFrame;
    this.logoFrame = logoFrame;
    this.passwordInput = passwordInput;
    this.rootLayout = rootLayout;
    this.saveIdCheckbox = saveIdCheckbox;
    this.userNameInput = userNameInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Throws NullPointerException naming the first missing id in lookup order. It throws
   * ClassCastException if rootView is not a ScrollView, or if an id points at a view of another
   * type.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appEnvText;
      TextView appEnvText = rootView.findViewById(id);
      if (appEnvText == null) {
        break missingId;
      }

      id = R.id.findPasswordButton;
      TextView findPasswordButton = rootView.findViewById(id);
      if (findPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginFrame;
      LinearLayout loginFrame = rootView.findViewById(id);
      if (loginFrame == null) {
        break missingId;
      }

      id = R.id.logoFrame;
      LinearLayout logoFrame = rootView.findViewById(id);
      if (logoFrame == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      ClearEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.saveIdCheckbox;
      CheckBox saveIdCheckbox = rootView.findViewById(id);
      if (saveIdCheckbox == null) {
        break missingId;
      }

      id = R.id.userNameInput;
      ClearEditText userNameInput = rootView.findViewById(id);
      if (userNameInput == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new LoginBinding((ScrollView) rootView, appEnvText, findPasswordButton, loginButton,
          loginFrame, logoFrame, passwordInput, rootLayout, saveIdCheckbox, userNameInput);
    }
    // getResourceName gives the full name in package:type/entry form. If loginButton were absent
    // after appEnvText and findPasswordButton were found, the message would end with
    // <package>:id/loginButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
