/*
 * Holds typed references to the views of an agreement screen whose root is a NestedScrollView, so
 * callers read public fields instead of searching the view tree. The static bind looks up five
 * child views by id in a fixed order and stops at the first one that is absent, naming it in a
 * NullPointerException. Only when all five are found does it cast the root and call the private
 * constructor; getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class AgreementBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox agreeToAllCheckbox;

  @NonNull
  public final LinearLayout agreeToAllFrame;

  @NonNull
  public final LinearLayout agreementFrame;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button proceedButton;

  private AgreementBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox agreeToAllCheckbox, @NonNull LinearLayout agreeToAllFrame,
      @NonNull LinearLayout agreementFrame, @NonNull TextView headerText,
      @NonNull Button proceedButton) {
    this.rootView = rootView;
    this.agreeToAllCheckbox = agreeToAllCheckbox;
    this.agreeToAllFrame = agreeToAllFrame;
    this.agreementFrame = agreementFrame;
    this.headerText = headerText;
    this.proceedButton = proceedButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementBinding bind(@NonNull View rootView) {
    // Reassigned just before every lookup, so when a lookup fails it holds the id of the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.agreeToAllCheckbox;
      CheckBox agreeToAllCheckbox = rootView.findViewById(R.id.agreeToAllCheckbox);
      if (agreeToAllCheckbox == null) {
        // Breaking out of the labeled block skips the return and lands on the throw below. Later
        // views are never looked up, so if several are absent only the first in this order is
        // reported.
        break missingId;
      }

      id = R.id.agreeToAllFrame;
      LinearLayout agreeToAllFrame = rootView.findViewById(R.id.agreeToAllFrame);
      if (agreeToAllFrame == null) {
        break missingId;
      }

      id = R.id.agreementFrame;
      LinearLayout agreementFrame = rootView.findViewById(R.id.agreementFrame);
      if (agreementFrame == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = rootView.findViewById(R.id.headerText);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      Button proceedButton = rootView.findViewById(R.id.proceedButton);
      if (proceedButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a NestedScrollView
      // therefore fails here with ClassCastException rather than the missing-view error.
      return new AgreementBinding((NestedScrollView) rootView, agreeToAllCheckbox, agreeToAllFrame,
          agreementFrame, headerText, proceedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
