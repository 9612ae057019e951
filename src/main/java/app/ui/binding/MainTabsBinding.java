/*
 * Gives typed references to 13 child views under a LinearLayout root, using the same pattern as
 * the other bindings. The private constructor is reached only through bind, which resolves all IDs
 * first, so a binding never holds a null view. Callers get views of several kinds from one object:
 * a SwitchCompat with its label, amount and status TextViews, image buttons, a TabLayout and a
 * ViewPager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvarel.agentapp.R;

public final class MainTabsBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout, and getRoot returns it.
   */
  private final LinearLayout rootView;

  public final LinearLayout autoAssigningFrame;

  public final SwitchCompat autoAssigningSwitchButton;

  public final TextView autoAssigningSwitchLabel;

  public final LinearLayout bottomFrame;

  public final TextView depositAmountText;

  public final AppCompatImageButton mapButton;

  /**
   * It is declared as a LinearLayout, not a Button, so callers see it as a container and only
   * View-level methods such as setOnClickListener apply to it.
   */
  public final LinearLayout mcashButton;

  public final AppCompatImageButton menuButton;

  public final TextView orderStatusText;

  public final TextView pendingAmountText;

  public final TabLayout tabLayout;

  public final LinearLayout topFrame;

  /**
   * This is the support-library ViewPager from androidx.viewpager, not ViewPager2, so any adapter
   * or TabLayout wiring must target that class.
   */
  public final ViewPager viewPager;

  private MainTabsBinding(LinearLayout rootView, LinearLayout autoAssigningFrame,
      SwitchCompat autoAssigningSwitchButton, TextView autoAssigningSwitchLabel,
      LinearLayout bottomFrame, TextView depositAmountText, AppCompatImageButton mapButton,
      LinearLayout mcashButton, AppCompatImageButton menuButton, TextView orderStatusText,
      TextView pendingAmountText, TabLayout tabLayout, LinearLayout topFrame, ViewPager viewPager) {
    this.rootView = rootView;
    this.autoAssigningFrame = autoAssigningFrame;
    this.autoAssigningSwitchButton = autoAssigningSwitchButton;
    this.autoAssigningSwitchLabel = autoAssigningSwitchLabel;
    this.bottomFrame = bottomFrame;
    this.depositAmountText = depositAmountText;
    this.mapButton = mapButton;
    this.mcashButton = mcashButton;
    this.menuButton = menuButton;
    this.orderStatusText = orderStatusText;
    this.pendingAmountText = pendingAmountText;
    this.tabLayout = tabLayout;
    this.topFrame = topFrame;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the 13 IDs in the order below, searching rootView and everything under it. It returns
   * a binding only when all of them are present, and otherwise throws NullPointerException for the
   * first one missing.
   */
  public static MainTabsBinding bind(View rootView) {
    int id;
    missingId: {
      // The order of these blocks sets which ID is reported when several are missing, because the
      // first null found ends the search.
      id = R.id.autoAssigningFrame;
      LinearLayout autoAssigningFrame = rootView.findViewById(id);
      if (autoAssigningFrame == null) {
        break missingId;
      }

      id = R.id.autoAssigningSwitchButton;
      SwitchCompat autoAssigningSwitchButton = rootView.findViewById(id);
      if (autoAssigningSwitchButton == null) {
        break missingId;
      }

      id = R.id.autoAssigningSwitchLabel;
      TextView autoAssigningSwitchLabel = rootView.findViewById(id);
      if (autoAssigningSwitchLabel == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      LinearLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.depositAmountText;
      TextView depositAmountText = rootView.findViewById(id);
      if (depositAmountText == null) {
        break missingId;
      }

      id = R.id.mapButton;
      AppCompatImageButton mapButton = rootView.findViewById(id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.mcashButton;
      LinearLayout mcashButton = rootView.findViewById(id);
      if (mcashButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.orderStatusText;
      TextView orderStatusText = rootView.findViewById(id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = R.id.pendingAmountText;
      TextView pendingAmountText = rootView.findViewById(id);
      if (pendingAmountText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topFrame;
      LinearLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so passing a root that is not a
      // LinearLayout raises ClassCastException here.
      return new MainTabsBinding((LinearLayout) rootView, autoAssigningFrame,
          autoAssigningSwitchButton, autoAssigningSwitchLabel, bottomFrame, depositAmountText,
          mapButton, mcashButton, menuButton, orderStatusText, pendingAmountText, tabLayout, topFrame,
          viewPager);
    }
    // At this point id holds the ID that was just looked up and came back null, and
    // getResourceName turns it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
