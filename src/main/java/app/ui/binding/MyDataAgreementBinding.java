/*
 * Wraps a dialog layout whose only bound view is its LinearLayout root: inflate builds it from the
 * dialog layout resource, and bind checks the root for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class MyDataAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private MyDataAgreementBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyDataAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. When attachToParent
    // is true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_my_data_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDataAgreementBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MyDataAgreementBinding((LinearLayout) rootView);
  }
}
