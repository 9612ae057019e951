/*
 * Holds typed references to the views of an agreement screen whose root is a CoordinatorLayout.
 * The static bind method looks up nine required descendants by id, stops at the first one that is
 * absent and throws with that id's resource name. Only when all nine are found does it call the
 * private constructor, so every public field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.ClickInterceptRadioButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class AgreementBinding2 implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows it to CoordinatorLayout instead of View.
   */
  private final CoordinatorLayout rootView;

  public final ClickInterceptRadioButton agreeRadioButton;

  public final TextView agreementLabel;

  public final ConstraintLayout agreementModifyFrame;

  public final AppBarLayout appbar;

  public final ClickInterceptRadioButton disagreeRadioButton;

  public final MaterialProgressBar progressBar;

  public final Button spinnerButton;

  public final Toolbar toolbar;

  public final WebView webView;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private AgreementBinding2(CoordinatorLayout rootView,
      ClickInterceptRadioButton agreeRadioButton, TextView agreementLabel,
      ConstraintLayout agreementModifyFrame, AppBarLayout appbar,
      ClickInterceptRadioButton disagreeRadioButton,
      MaterialProgressBar progressBar, Button spinnerButton,
      Toolbar toolbar, WebView webView) {
    this.rootView = rootView;
    this.agreeRadioButton = agreeRadioButton;
    this.agreementLabel = agreementLabel;
    this.agreementModifyFrame = agreementModifyFrame;
    this.appbar = appbar;
    this.disagreeRadioButton = disagreeRadioButton;
    this.progressBar = progressBar;
    this.spinnerButton = spinnerButton;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AgreementBinding2 bind(View rootView) {
    // Declared before the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.agreeRadioButton;
      // findViewById searches rootView and all its descendants. Its generic return type means a
      // view of another class under this id fails with ClassCastException rather than taking the
      // break.
      ClickInterceptRadioButton agreeRadioButton = rootView.findViewById(id);
      if (agreeRadioButton == null) {
        break missingId;
      }

      id = R.id.agreementLabel;
      TextView agreementLabel = rootView.findViewById(id);
      if (agreementLabel == null) {
        break missingId;
      }

      id = R.id.agreementModifyFrame;
      ConstraintLayout agreementModifyFrame = rootView.findViewById(id);
      if (agreementModifyFrame == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.disagreeRadioButton;
      ClickInterceptRadioButton disagreeRadioButton = rootView.findViewById(id);
      if (disagreeRadioButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      MaterialProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerButton;
      Button spinnerButton = rootView.findViewById(id);
      if (spinnerButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast still fails with ClassCastException
      // if rootView itself is not a CoordinatorLayout.
      return new AgreementBinding2((CoordinatorLayout) rootView, agreeRadioButton, agreementLabel,
          agreementModifyFrame, appbar, disagreeRadioButton, progressBar, spinnerButton, toolbar,
          webView);
    }
    // Only the first missing id is reported: with both toolbar and webView absent, toolbar's check
    // runs first, so the message names toolbar alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
