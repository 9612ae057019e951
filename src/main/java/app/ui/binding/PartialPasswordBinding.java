/*
 * Wraps the password layout, whose root is a LinearLayout holding the input field and the error
 * text, as typed fields. inflate creates the layout and hands its root to bind. bind finds each
 * view by id and throws a NullPointerException naming the first one missing, so every returned
 * binding has all its views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Holds the views of the password confirmation input. bind resolves every field once, and each one
 * is non-null afterwards.
 */
public final class PartialPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView wrongPasswordText;

  private PartialPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordInput,
      @NonNull TextView wrongPasswordText) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
    this.wrongPasswordText = wrongPasswordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the inflater returns the layout's own root, with layout params
   * generated from parent when one is given. The root is then added to parent if asked and only
   * bound afterwards, so a missing view throws with the root already added.
   */
  @NonNull
  public static PartialPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.partial_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPasswordBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.passwordInput;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.wrongPasswordText;
      TextView wrongPasswordText = rootView.findViewById(id);
      if (wrongPasswordText == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout. Otherwise this cast throws
      // ClassCastException.
      return new PartialPasswordBinding((LinearLayout) rootView, passwordInput, wrongPasswordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
