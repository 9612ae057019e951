/*
 * Binds a list screen whose root is a LinearLayout and collects twenty-four child views. These
 * include a RecyclerView with its progress bar and frame, several LinearLayout panels such as
 * emptyView, errorView and banStatusView, filter buttons and a TimeDiffWarningIndicator. Callers
 * pass an already inflated root to bind, which resolves every id in a fixed order. It either
 * returns a fully populated instance or throws NullPointerException naming the first id it could
 * not find. The binding only holds references and changes no visibility or state of the views it
 * finds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.fenvinex.android.component.widget.view.TimeDiffWarningIndicator;

public final class AutoScrollListBinding implements ViewBinding {
  /**
   * The root as passed to bind, narrowed to LinearLayout; getRoot returns this same object.
   */
  private final LinearLayout rootView;

  /**
   * Paired with autoScrollProgressBarFrame below; both are required, so a layout that drops either
   * the bar or its frame fails in bind.
   */
  public final MaterialProgressBar autoScrollProgressBar;

  public final FrameLayout autoScrollProgressBarFrame;

  public final TextView banRemainTimeView;

  public final LinearLayout banStatusView;

  public final FrameLayout content;

  public final TextView directDeliveryAssignedMessage;

  public final LinearLayout emptyView;

  public final TextView errorText;

  public final LinearLayout errorView;

  public final AppCompatImageView featureNotGrantedImage;

  public final TextView featureNotGrantedText;

  public final LinearLayout featureNotGrantedView;

  public final LinearLayout filterLayout;

  public final Button managedButton;

  public final AppCompatImageView notWorkingStatusImage;

  public final TextView notWorkingStatusText;

  public final LinearLayout notWorkingView;

  public final AppCompatImageView pendingImage;

  public final RecyclerView recyclerView;

  public final Button registerLicenseButton;

  public final AppCompatImageView rejectImage;

  public final Button sharedButton;

  /**
   * A custom view from an outside component library; bind only checks that a view with this id
   * exists and has this class.
   */
  public final TimeDiffWarningIndicator timeDiffWarningIndicator;

  public final Button totalButton;

  /**
   * Takes the root plus the twenty-four views in the same order as the fields. Many arguments
   * share a type, so swapping two TextView or Button arguments here would compile yet bind the
   * wrong views.
   */
  private AutoScrollListBinding(LinearLayout rootView,
      MaterialProgressBar autoScrollProgressBar,
      FrameLayout autoScrollProgressBarFrame, TextView banRemainTimeView,
      LinearLayout banStatusView, FrameLayout content,
      TextView directDeliveryAssignedMessage, LinearLayout emptyView,
      TextView errorText, LinearLayout errorView,
      AppCompatImageView featureNotGrantedImage, TextView featureNotGrantedText,
      LinearLayout featureNotGrantedView, LinearLayout filterLayout,
      Button managedButton, AppCompatImageView notWorkingStatusImage,
      TextView notWorkingStatusText, LinearLayout notWorkingView,
      AppCompatImageView pendingImage, RecyclerView recyclerView,
      Button registerLicenseButton, AppCompatImageView rejectImage,
      Button sharedButton, TimeDiffWarningIndicator timeDiffWarningIndicator,
      Button totalButton) {
    this.rootView = rootView;
    this.autoScrollProgressBar = autoScrollProgressBar;
    this.autoScrollProgressBarFrame = autoScrollProgressBarFrame;
    this.banRemainTimeView = banRemainTimeView;
    this.banStatusView = banStatusView;
    this.content = content;
    this.directDeliveryAssignedMessage = directDeliveryAssignedMessage;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.featureNotGrantedImage = featureNotGrantedImage;
    this.featureNotGrantedText = featureNotGrantedText;
    this.featureNotGrantedView = featureNotGrantedView;
    this.filterLayout = filterLayout;
    this.managedButton = managedButton;
    this.notWorkingStatusImage = notWorkingStatusImage;
    this.notWorkingStatusText = notWorkingStatusText;
    this.notWorkingView = notWorkingView;
    this.pendingImage = pendingImage;
    this.recyclerView = recyclerView;
    this.registerLicenseButton = registerLicenseButton;
    this.rejectImage = rejectImage;
    this.sharedButton = sharedButton;
    this.timeDiffWarningIndicator = timeDiffWarningIndicator;
    this.totalButton = totalButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The argument must be the root of this layout, not a parent of it. The final cast assumes
   * rootView is itself the LinearLayout, while every lookup searches rootView and all of its
   * descendants.
   */
  public static AutoScrollListBinding bind(View rootView) {
    int id;
    // The lookups run in alphabetical order of their id names, which is also the order in which a
    // missing view is detected.
    missingId: {
      id = R.id.autoScrollProgressBar;
      MaterialProgressBar autoScrollProgressBar = rootView.findViewById(id);
      if (autoScrollProgressBar == null) {
        break missingId;
      }

      id = R.id.autoScrollProgressBarFrame;
      FrameLayout autoScrollProgressBarFrame = rootView.findViewById(id);
      if (autoScrollProgressBarFrame == null) {
        break missingId;
      }

      id = R.id.banRemainTimeView;
      TextView banRemainTimeView = rootView.findViewById(id);
      if (banRemainTimeView == null) {
        break missingId;
      }

      id = R.id.banStatusView;
      LinearLayout banStatusView = rootView.findViewById(id);
      if (banStatusView == null) {
        break missingId;
      }

      // Unlike the others, this id comes from the platform's android.R rather than the app's R, so
      // the search is for a descendant carrying the framework content id. If it is absent, the
      // message names it in the android package, as android:id/content.
      id = android.R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.directDeliveryAssignedMessage;
      TextView directDeliveryAssignedMessage = rootView.findViewById(id);
      if (directDeliveryAssignedMessage == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.featureNotGrantedImage;
      AppCompatImageView featureNotGrantedImage = rootView.findViewById(id);
      if (featureNotGrantedImage == null) {
        break missingId;
      }

      id = R.id.featureNotGrantedText;
      TextView featureNotGrantedText = rootView.findViewById(id);
      if (featureNotGrantedText == null) {
        break missingId;
      }

      id = R.id.featureNotGrantedView;
      LinearLayout featureNotGrantedView = rootView.findViewById(id);
      if (featureNotGrantedView == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.managedButton;
      Button managedButton = rootView.findViewById(id);
      if (managedButton == null) {
        break missingId;
      }

      id = R.id.notWorkingStatusImage;
      AppCompatImageView notWorkingStatusImage = rootView.findViewById(id);
      if (notWorkingStatusImage == null) {
        break missingId;
      }

      id = R.id.notWorkingStatusText;
      TextView notWorkingStatusText = rootView.findViewById(id);
      if (notWorkingStatusText == null) {
        break missingId;
      }

      id = R.id.notWorkingView;
      LinearLayout notWorkingView = rootView.findViewById(id);
      if (notWorkingView == null) {
        break missingId;
      }

      id = R.id.pendingImage;
      AppCompatImageView pendingImage = rootView.findViewById(id);
      if (pendingImage == null) {
        break missingId;
      }

      // findViewById infers RecyclerView from the variable type, so a view with this id but of
      // another class passes the null check's place and fails with ClassCastException at this
      // assignment.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.registerLicenseButton;
      Button registerLicenseButton = rootView.findViewById(id);
      if (registerLicenseButton == null) {
        break missingId;
      }

      id = R.id.rejectImage;
      AppCompatImageView rejectImage = rootView.findViewById(id);
      if (rejectImage == null) {
        break missingId;
      }

      id = R.id.sharedButton;
      Button sharedButton = rootView.findViewById(id);
      if (sharedButton == null) {
        break missingId;
      }

      id = R.id.timeDiffWarningIndicator;
      TimeDiffWarningIndicator timeDiffWarningIndicator = rootView.findViewById(id);
      if (timeDiffWarningIndicator == null) {
        break missingId;
      }

      id = R.id.totalButton;
      Button totalButton = rootView.findViewById(id);
      if (totalButton == null) {
        break missingId;
      }

      // Reached only after all twenty-four checks passed, so no field of the returned binding is
      // null.
      return new AutoScrollListBinding((LinearLayout) rootView, autoScrollProgressBar,
          autoScrollProgressBarFrame, banRemainTimeView, banStatusView, content,
          directDeliveryAssignedMessage, emptyView, errorText, errorView, featureNotGrantedImage,
          featureNotGrantedText, featureNotGrantedView, filterLayout, managedButton,
          notWorkingStatusImage, notWorkingStatusText, notWorkingView, pendingImage, recyclerView,
          registerLicenseButton, rejectImage, sharedButton, timeDiffWarningIndicator, totalButton);
    }
    // id still holds the value from the failing step. For example, if emptyView and errorText were
    // both missing, emptyView is found null first and the message names only it.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name appended via
    // concat, rather than by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
