/*
 * Binds a sign-up layout whose root is a CoordinatorLayout, exposing its app bar, toolbar, button
 * and a NestedScrollView. bind finds four children by id and fails with a NullPointerException
 * naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class SignUpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * coordinator is not a separate child: bind sets it to the root, so it and getRoot refer to the
   * same view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView validContentView;

  private SignUpBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout coordinator, @NonNull Button signUpButton,
      @NonNull Toolbar toolbar, @NonNull NestedScrollView validContentView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.signUpButton = signUpButton;
    this.toolbar = toolbar;
    this.validContentView = validContentView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // Cast rather than looked up, so it gets no id and no null check. A root that is not a
      // CoordinatorLayout throws ClassCastException here, after appbar is found but before
      // signUpButton is looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.signUpButton;
      Button signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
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

      return new SignUpBinding((CoordinatorLayout) rootView, appbar, coordinator, signUpButton,
          toolbar, validContentView);
    }
    // id still names the last lookup tried, because the root cast sets no id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
