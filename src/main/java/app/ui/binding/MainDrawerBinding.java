/*
 * Binds the navigation drawer shell: an app bar, a toolbar, a content frame, a navigation view,
 * and a nested HomeScreenBinding built from an included menu view. bind looks up each required
 * view in the order written and throws NullPointerException naming the first id it cannot find.
 * Unlike a flat binding, it casts the root partway through and delegates to another bind. Failures
 * can therefore also arise as ClassCastException or as an exception from the nested call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.melvarel.agentapp.R;

public final class MainDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Refers to the same object as rootView; it is set by casting the root, not by looking up a
   * child id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  /**
   * A nested binding rather than a View; the menu's own views are reached through its fields.
   */
  @NonNull
  public final HomeScreenBinding partialGlobalMenu;

  @NonNull
  public final Toolbar toolbar;

  private MainDrawerBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull HomeScreenBinding partialGlobalMenu,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.partialGlobalMenu = partialGlobalMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = rootView.findViewById(R.id.contentFrame);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast runs after the app bar and content frame are found but before the remaining
      // lookups. A root that is not a DrawerLayout throws ClassCastException here, and id is left
      // unchanged.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigationView;
      NavigationView navigationView = rootView.findViewById(R.id.navigationView);
      if (navigationView == null) {
        break missingId;
      }

      // The id is partial_global_menu, while the field is partialGlobalMenu; a failure message
      // shows the id.
      id = R.id.partial_global_menu;
      View partialGlobalMenu = rootView.findViewById(R.id.partial_global_menu);
      if (partialGlobalMenu == null) {
        break missingId;
      }
      // The included view is passed to HomeScreenBinding.bind, which searches only inside that
      // subtree. Anything it throws propagates out of this method before the toolbar is checked.
      HomeScreenBinding binding_partialGlobalMenu = HomeScreenBinding.bind(partialGlobalMenu);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new MainDrawerBinding((DrawerLayout) rootView, appBarLayout, contentFrame, drawerLayout,
          navigationView, binding_partialGlobalMenu, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
