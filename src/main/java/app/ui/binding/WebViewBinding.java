/*
 * Binds a screen with a CoordinatorLayout root holding an app bar, a toolbar, a header frame, a
 * title text and a WebView. bind finds these five children by id and throws a NullPointerException
 * naming the first one absent; otherwise it stores them with the root in final fields for direct
 * use.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout headerFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only a reference: the WebView's settings, loading and lifecycle are handled by whoever holds
   * this binding.
   */
  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout headerFrame, @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull WebView webView) {
    this.root = root;
    this.appbar = appbar;
    this.headerFrame = headerFrame;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Takes an already inflated root. A null rootView fails at the first lookup, and a root that is
   * not a CoordinatorLayout fails with ClassCastException after all five lookups pass.
   */
  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      LinearLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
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

      return new WebViewBinding((CoordinatorLayout) rootView, appbar, headerFrame, titleText,
          toolbar, webView);
    }
    // If the toolbar were missing, id would hold toolbar's id and the message would end with
    // <package>:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
