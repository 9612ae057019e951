/*
 * Binds a tabbed main screen: a LinearLayout root holding top and bottom frames, image buttons,
 * amount and status texts, a TabLayout and a ViewPager. bind resolves the eleven children by id in
 * a fixed order and reports the first one absent through a NullPointerException carrying its
 * resource name. On success it passes all of them, with the cast root, to the private constructor.
 * Callers inflate the layout themselves, then read the public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvarel.agentapp.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final TextView depositAmountText;

  @NonNull
  public final AppCompatImageButton mapButton;

  /**
   * Held as a LinearLayout; if the layout puts another view class under this id, bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final LinearLayout mcashButton;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final TextView orderStatusText;

  @NonNull
  public final TextView pendingAmountText;

  @NonNull
  public final AppCompatImageButton settingsButton;

  /**
   * TabLayout from the Material library. It and viewPager are bound separately, and nothing here
   * links them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout topFrame;

  @NonNull
  public final ViewPager viewPager;

  private TabPagerBinding(@NonNull LinearLayout root, @NonNull LinearLayout bottomFrame,
      @NonNull TextView depositAmountText, @NonNull AppCompatImageButton mapButton,
      @NonNull LinearLayout mcashButton, @NonNull AppCompatImageButton menuButton,
      @NonNull TextView orderStatusText, @NonNull TextView pendingAmountText,
      @NonNull AppCompatImageButton settingsButton, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout topFrame, @NonNull ViewPager viewPager) {
    this.root = root;
    this.bottomFrame = bottomFrame;
    this.depositAmountText = depositAmountText;
    this.mapButton = mapButton;
    this.mcashButton = mcashButton;
    this.menuButton = menuButton;
    this.orderStatusText = orderStatusText;
    this.pendingAmountText = pendingAmountText;
    this.settingsButton = settingsButton;
    this.tabLayout = tabLayout;
    this.topFrame = topFrame;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * A null rootView fails at the first findViewById call. A wrong root type fails with
   * ClassCastException only after every child lookup has succeeded.
   */
  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    int id;
    // Every branch either breaks out of this block or returns from inside it, so the lines after
    // it form the single failure path.
    missingId: {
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

      id = R.id.settingsButton;
      AppCompatImageButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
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

      return new TabPagerBinding((LinearLayout) rootView, bottomFrame, depositAmountText, mapButton,
          mcashButton, menuButton, orderStatusText, pendingAmountText, settingsButton, tabLayout,
          topFrame, viewPager);
    }
    // With bottomFrame and depositAmountText found but mapButton absent, id holds mapButton's id
    // here and the message ends with <package>:id/mapButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
