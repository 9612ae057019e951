/*
 * Holds typed references to every view of a statistics dashboard layout, so callers read fields
 * instead of searching the view tree. The static bind method walks a fixed list of R.id values
 * under a given root. It stops at the first lookup that returns null and throws a
 * NullPointerException naming that id's resource. Otherwise it passes every view it found to the
 * private constructor, which stores each one in a final field. The root must be a LinearLayout,
 * and getRoot returns that same view. Fields are never re-queried, so they stay tied to the views
 * that existed when bind ran.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Final, with a private constructor, so instances come only from bind. Every view field is public
 * final, so callers can read the references directly but cannot replace them.
 */
public final class DashboardStatisticsBinding implements ViewBinding {
  /**
   * The layout's root, private and exposed only through getRoot. bind stores this same object in
   * contentLayout as well, so both refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AppCompatImageView found by its id. Like the other Guide image fields, it is only stored
   * here, and this class attaches no behaviour to it.
   */
  @NonNull
  public final AppCompatImageView averageMinutesGuide;

  /**
   * First of a five-view metric block: a ConstraintLayout container, a percent TextView, a
   * Guideline, a value TextView and a title TextView. The same five-part shape repeats for each
   * Chart field below. Adding a block means adding all five fields, constructor parameters,
   * assignments and lookups in matching positions.
   */
  @NonNull
  public final ConstraintLayout avgAssignedToPickupMinutesChart;

  /**
   * A plain TextView. bind accepts any TextView subclass under this id, but a view of an unrelated
   * class fails the typed assignment.
   */
  @NonNull
  public final TextView avgAssignedToPickupMinutesPercentText;

  /**
   * A ConstraintLayout Guideline is never drawn. It is an anchor that views in the same
   * ConstraintLayout can be constrained to, so moving it shifts whatever is attached to it.
   */
  @NonNull
  public final Guideline avgAssignedToPickupMinutesProgressGuideline;

  @NonNull
  public final TextView avgAssignedToPickupMinutesText;

  @NonNull
  public final TextView avgAssignedToPickupMinutesTitle;

  /**
   * Second metric block, in the same container, percent, guideline, value and title order as the
   * block above.
   */
  @NonNull
  public final ConstraintLayout avgOriginToDestDistanceChart;

  @NonNull
  public final TextView avgOriginToDestDistancePercentText;

  @NonNull
  public final Guideline avgOriginToDestDistanceProgressGuideline;

  @NonNull
  public final TextView avgOriginToDestDistanceText;

  @NonNull
  public final TextView avgOriginToDestDistanceTitle;

  /**
   * Third metric block. Its five views are found in declaration order, so a missing one is
   * reported only if every earlier lookup succeeded.
   */
  @NonNull
  public final ConstraintLayout avgPickupToDeliveredMinutesChart;

  @NonNull
  public final TextView avgPickupToDeliveredMinutesPercentText;

  @NonNull
  public final Guideline avgPickupToDeliveredMinutesProgressGuideline;

  @NonNull
  public final TextView avgPickupToDeliveredMinutesText;

  @NonNull
  public final TextView avgPickupToDeliveredMinutesTitle;

  /**
   * Fourth metric block. Like the others, its container must be a ConstraintLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout deliveredOrderCountChart;

  @NonNull
  public final TextView deliveredOrderCountPercentText;

  @NonNull
  public final Guideline deliveredOrderCountProgressGuideline;

  @NonNull
  public final TextView deliveredOrderCountText;

  @NonNull
  public final TextView deliveredOrderCountTitle;

  /**
   * Fifth metric block, following the same five-field layout.
   */
  @NonNull
  public final ConstraintLayout deliveredTimeFulfilledCountChart;

  @NonNull
  public final TextView deliveredTimeFulfilledCountPercentText;

  @NonNull
  public final Guideline deliveredTimeFulfilledCountProgressGuideline;

  @NonNull
  public final TextView deliveredTimeFulfilledCountText;

  @NonNull
  public final TextView deliveredTimeFulfilledCountTitle;

  /**
   * errorText and errorView must both exist in the layout even while no error is shown, because
   * bind fails without them.
   */
  @NonNull
  public final TextView errorText;

  /**
   * A LinearLayout container that is bound independently of errorText. Any nesting between the two
   * comes from the layout itself, not from this class.
   */
  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final AppCompatImageView fulfilledCountGuide;

  /**
   * Declared as Button, so the view with this id must be a Button or a subclass of it. A plain
   * TextView under this id makes bind throw ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final Button inquiryDateButton;

  /**
   * A TextView stored beside inquiryDateButton. This class sets no text and attaches no listener
   * to either view.
   */
  @NonNull
  public final TextView inquiryDateText;

  @NonNull
  public final AppCompatImageView orderCountGuide;

  @NonNull
  public final AppCompatImageView orderDistanceGuide;

  /**
   * Sixth metric block, found after the date and guide views in bind's lookup order.
   */
  @NonNull
  public final ConstraintLayout pickupOverdueOrderCountChart;

  @NonNull
  public final TextView pickupOverdueOrderCountPercentText;

  @NonNull
  public final Guideline pickupOverdueOrderCountProgressGuideline;

  @NonNull
  public final TextView pickupOverdueOrderCountText;

  @NonNull
  public final TextView pickupOverdueOrderCountTitle;

  /**
   * Seventh metric block, with the same five-field shape as the others.
   */
  @NonNull
  public final ConstraintLayout pickupRequestFulfilledCountChart;

  @NonNull
  public final TextView pickupRequestFulfilledCountPercentText;

  @NonNull
  public final Guideline pickupRequestFulfilledCountProgressGuideline;

  @NonNull
  public final TextView pickupRequestFulfilledCountText;

  @NonNull
  public final TextView pickupRequestFulfilledCountTitle;

  /**
   * Eighth metric block. Its title is the last view looked up before the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout pickupTimeFulfilledCountChart;

  @NonNull
  public final TextView pickupTimeFulfilledCountPercentText;

  @NonNull
  public final Guideline pickupTimeFulfilledCountProgressGuideline;

  @NonNull
  public final TextView pickupTimeFulfilledCountText;

  @NonNull
  public final TextView pickupTimeFulfilledCountTitle;

  /**
   * Typed as ImageView rather than AppCompatImageView, so the lookup accepts any ImageView
   * subclass, including AppCompatImageView.
   */
  @NonNull
  public final ImageView pickupWithin40MinuteProgress;

  /**
   * Not found by id. bind casts the root to LinearLayout and stores it here, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Ninth metric block. Its lookups run only after the root has been cast to LinearLayout.
   */
  @NonNull
  public final ConstraintLayout totalOriginToDestDistanceChart;

  @NonNull
  public final TextView totalOriginToDestDistancePercentText;

  @NonNull
  public final Guideline totalOriginToDestDistanceProgressGuideline;

  @NonNull
  public final TextView totalOriginToDestDistanceText;

  @NonNull
  public final TextView totalOriginToDestDistanceTitle;

  /**
   * The NestedScrollView is looked up last. If it alone is absent, its id is the one named in the
   * exception.
   */
  @NonNull
  public final NestedScrollView validContentView;

  /**
   * Stores each argument unchanged. Many neighbouring parameters share a type, so a swapped
   * argument in bind would still compile but attach the wrong view to a field. The argument order
   * in bind's return statement must match this list exactly.
   */
  private DashboardStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView averageMinutesGuide,
      @NonNull ConstraintLayout avgAssignedToPickupMinutesChart,
      @NonNull TextView avgAssignedToPickupMinutesPercentText,
      @NonNull Guideline avgAssignedToPickupMinutesProgressGuideline,
      @NonNull TextView avgAssignedToPickupMinutesText,
      @NonNull TextView avgAssignedToPickupMinutesTitle,
      @NonNull ConstraintLayout avgOriginToDestDistanceChart,
      @NonNull TextView avgOriginToDestDistancePercentText,
      @NonNull Guideline avgOriginToDestDistanceProgressGuideline,
      @NonNull TextView avgOriginToDestDistanceText, @NonNull TextView avgOriginToDestDistanceTitle,
      @NonNull ConstraintLayout avgPickupToDeliveredMinutesChart,
      @NonNull TextView avgPickupToDeliveredMinutesPercentText,
      @NonNull Guideline avgPickupToDeliveredMinutesProgressGuideline,
      @NonNull TextView avgPickupToDeliveredMinutesText,
      @NonNull TextView avgPickupToDeliveredMinutesTitle,
      @NonNull ConstraintLayout deliveredOrderCountChart,
      @NonNull TextView deliveredOrderCountPercentText,
      @NonNull Guideline deliveredOrderCountProgressGuideline,
      @NonNull TextView deliveredOrderCountText, @NonNull TextView deliveredOrderCountTitle,
      @NonNull ConstraintLayout deliveredTimeFulfilledCountChart,
      @NonNull TextView deliveredTimeFulfilledCountPercentText,
      @NonNull Guideline deliveredTimeFulfilledCountProgressGuideline,
      @NonNull TextView deliveredTimeFulfilledCountText,
      @NonNull TextView deliveredTimeFulfilledCountTitle, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull AppCompatImageView fulfilledCountGuide,
      @NonNull Button inquiryDateButton, @NonNull TextView inquiryDateText,
      @NonNull AppCompatImageView orderCountGuide, @NonNull AppCompatImageView orderDistanceGuide,
      @NonNull ConstraintLayout pickupOverdueOrderCountChart,
      @NonNull TextView pickupOverdueOrderCountPercentText,
      @NonNull Guideline pickupOverdueOrderCountProgressGuideline,
      @NonNull TextView pickupOverdueOrderCountText,
      @NonNull TextView pickupOverdueOrderCountTitle,
      @NonNull ConstraintLayout pickupRequestFulfilledCountChart,
      @NonNull TextView pickupRequestFulfilledCountPercentText,
      @NonNull Guideline pickupRequestFulfilledCountProgressGuideline,
      @NonNull TextView pickupRequestFulfilledCountText,
      @NonNull TextView pickupRequestFulfilledCountTitle,
      @NonNull ConstraintLayout pickupTimeFulfilledCountChart,
      @NonNull TextView pickupTimeFulfilledCountPercentText,
      @NonNull Guideline pickupTimeFulfilledCountProgressGuideline,
      @NonNull TextView pickupTimeFulfilledCountText,
      @NonNull TextView pickupTimeFulfilledCountTitle,
      @NonNull ImageView pickupWithin40MinuteProgress, @NonNull LinearLayout contentLayout,
      @NonNull ConstraintLayout totalOriginToDestDistanceChart,
      @NonNull TextView totalOriginToDestDistancePercentText,
      @NonNull Guideline totalOriginToDestDistanceProgressGuideline,
      @NonNull TextView totalOriginToDestDistanceText,
      @NonNull TextView totalOriginToDestDistanceTitle,
      @NonNull NestedScrollView validContentView) {
    // Assignments do no checks of their own and rely on bind having rejected every null before
    // this constructor runs.
    this.rootView = rootView;
    this.averageMinutesGuide = averageMinutesGuide;
    this.avgAssignedToPickupMinutesChart = avgAssignedToPickupMinutesChart;
    this.avgAssignedToPickupMinutesPercentText = avgAssignedToPickupMinutesPercentText;
    this.avgAssignedToPickupMinutesProgressGuideline = avgAssignedToPickupMinutesProgressGuideline;
    this.avgAssignedToPickupMinutesText = avgAssignedToPickupMinutesText;
    this.avgAssignedToPickupMinutesTitle = avgAssignedToPickupMinutesTitle;
    this.avgOriginToDestDistanceChart = avgOriginToDestDistanceChart;
    this.avgOriginToDestDistancePercentText = avgOriginToDestDistancePercentText;
    this.avgOriginToDestDistanceProgressGuideline = avgOriginToDestDistanceProgressGuideline;
    this.avgOriginToDestDistanceText = avgOriginToDestDistanceText;
    this.avgOriginToDestDistanceTitle = avgOriginToDestDistanceTitle;
    this.avgPickupToDeliveredMinutesChart = avgPickupToDeliveredMinutesChart;
    this.avgPickupToDeliveredMinutesPercentText = avgPickupToDeliveredMinutesPercentText;
    this.avgPickupToDeliveredMinutesProgressGuideline = avgPickupToDeliveredMinutesProgressGuideline;
    this.avgPickupToDeliveredMinutesText = avgPickupToDeliveredMinutesText;
    this.avgPickupToDeliveredMinutesTitle = avgPickupToDeliveredMinutesTitle;
    this.deliveredOrderCountChart = deliveredOrderCountChart;
    this.deliveredOrderCountPercentText = deliveredOrderCountPercentText;
    this.deliveredOrderCountProgressGuideline = deliveredOrderCountProgressGuideline;
    this.deliveredOrderCountText = deliveredOrderCountText;
    this.deliveredOrderCountTitle = deliveredOrderCountTitle;
    this.deliveredTimeFulfilledCountChart = deliveredTimeFulfilledCountChart;
    this.deliveredTimeFulfilledCountPercentText = deliveredTimeFulfilledCountPercentText;
    this.deliveredTimeFulfilledCountProgressGuideline = deliveredTimeFulfilledCountProgressGuideline;
    this.deliveredTimeFulfilledCountText = deliveredTimeFulfilledCountText;
    this.deliveredTimeFulfilledCountTitle = deliveredTimeFulfilledCountTitle;
    this.errorText = errorText;
    this.errorView = errorView;
    this.fulfilledCountGuide = fulfilledCountGuide;
    this.inquiryDateButton = inquiryDateButton;
    this.inquiryDateText = inquiryDateText;
    this.orderCountGuide = orderCountGuide;
    this.orderDistanceGuide = orderDistanceGuide;
    this.pickupOverdueOrderCountChart = pickupOverdueOrderCountChart;
    this.pickupOverdueOrderCountPercentText = pickupOverdueOrderCountPercentText;
    this.pickupOverdueOrderCountProgressGuideline = pickupOverdueOrderCountProgressGuideline;
    this.pickupOverdueOrderCountText = pickupOverdueOrderCountText;
    this.pickupOverdueOrderCountTitle = pickupOverdueOrderCountTitle;
    this.pickupRequestFulfilledCountChart = pickupRequestFulfilledCountChart;
    this.pickupRequestFulfilledCountPercentText = pickupRequestFulfilledCountPercentText;
    this.pickupRequestFulfilledCountProgressGuideline = pickupRequestFulfilledCountProgressGuideline;
    this.pickupRequestFulfilledCountText = pickupRequestFulfilledCountText;
    this.pickupRequestFulfilledCountTitle = pickupRequestFulfilledCountTitle;
    this.pickupTimeFulfilledCountChart = pickupTimeFulfilledCountChart;
    this.pickupTimeFulfilledCountPercentText = pickupTimeFulfilledCountPercentText;
    this.pickupTimeFulfilledCountProgressGuideline = pickupTimeFulfilledCountProgressGuideline;
    this.pickupTimeFulfilledCountText = pickupTimeFulfilledCountText;
    this.pickupTimeFulfilledCountTitle = pickupTimeFulfilledCountTitle;
    this.pickupWithin40MinuteProgress = pickupWithin40MinuteProgress;
    this.contentLayout = contentLayout;
    this.totalOriginToDestDistanceChart = totalOriginToDestDistanceChart;
    this.totalOriginToDestDistancePercentText = totalOriginToDestDistancePercentText;
    this.totalOriginToDestDistanceProgressGuideline = totalOriginToDestDistanceProgressGuideline;
    this.totalOriginToDestDistanceText = totalOriginToDestDistanceText;
    this.totalOriginToDestDistanceTitle = totalOriginToDestDistanceTitle;
    this.validContentView = validContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardStatisticsBinding bind(@NonNull View rootView) {
    // Set before each findViewById. After a break it therefore still holds the id that was not
    // found, which the exception message is built from.
    int id;
    // Any missing view leaves the block with its id, reported by the exception below.
    missingId: {
      // Lookups run in field order, and the first null stops the walk. When several views are
      // missing, only the earliest is reported. Example: if both errorText and validContentView
      // are absent, the message names errorText.
      id = R.id.averageMinutesGuide;
      // findViewById is generic in its return type, so the result is cast to the declared local
      // type at this assignment. A view with the right id but an incompatible class throws
      // ClassCastException instead of taking the break path.
      AppCompatImageView averageMinutesGuide = rootView.findViewById(id);
      // findViewById checks rootView itself and then its descendants. A null means no view in that
      // tree carries this id. If an id appears more than once, whichever match the search reaches
      // first is bound.
      if (averageMinutesGuide == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesChart;
      ConstraintLayout avgAssignedToPickupMinutesChart = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesChart == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesPercentText;
      TextView avgAssignedToPickupMinutesPercentText = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesPercentText == null) {
        break missingId;
      }

      // A Guideline is found like any other View. It must be present in the tree even though it
      // draws nothing.
      id = R.id.avgAssignedToPickupMinutesProgressGuideline;
      Guideline avgAssignedToPickupMinutesProgressGuideline = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesProgressGuideline == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesText;
      TextView avgAssignedToPickupMinutesText = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesText == null) {
        break missingId;
      }

      id = R.id.avgAssignedToPickupMinutesTitle;
      TextView avgAssignedToPickupMinutesTitle = rootView.findViewById(id);
      if (avgAssignedToPickupMinutesTitle == null) {
        break missingId;
      }

      // Start of the second metric block's lookups. Each one overwrites id first, so a failure
      // here never reports an id from the block before.
      id = R.id.avgOriginToDestDistanceChart;
      ConstraintLayout avgOriginToDestDistanceChart = rootView.findViewById(id);
      if (avgOriginToDestDistanceChart == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistancePercentText;
      TextView avgOriginToDestDistancePercentText = rootView.findViewById(id);
      if (avgOriginToDestDistancePercentText == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceProgressGuideline;
      Guideline avgOriginToDestDistanceProgressGuideline = rootView.findViewById(id);
      if (avgOriginToDestDistanceProgressGuideline == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceText;
      TextView avgOriginToDestDistanceText = rootView.findViewById(id);
      if (avgOriginToDestDistanceText == null) {
        break missingId;
      }

      id = R.id.avgOriginToDestDistanceTitle;
      TextView avgOriginToDestDistanceTitle = rootView.findViewById(id);
      if (avgOriginToDestDistanceTitle == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesChart;
      ConstraintLayout avgPickupToDeliveredMinutesChart = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesChart == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesPercentText;
      TextView avgPickupToDeliveredMinutesPercentText = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesPercentText == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesProgressGuideline;
      Guideline avgPickupToDeliveredMinutesProgressGuideline = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesProgressGuideline == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesText;
      TextView avgPickupToDeliveredMinutesText = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesText == null) {
        break missingId;
      }

      id = R.id.avgPickupToDeliveredMinutesTitle;
      TextView avgPickupToDeliveredMinutesTitle = rootView.findViewById(id);
      if (avgPickupToDeliveredMinutesTitle == null) {
        break missingId;
      }

      // A missing view in any later block is reported only after every earlier lookup has
      // succeeded, so fixing one missing id can expose the next.
      id = R.id.deliveredOrderCountChart;
      ConstraintLayout deliveredOrderCountChart = rootView.findViewById(id);
      if (deliveredOrderCountChart == null) {
        break missingId;
      }

      id = R.id.deliveredOrderCountPercentText;
      TextView deliveredOrderCountPercentText = rootView.findViewById(id);
      if (deliveredOrderCountPercentText == null) {
        break missingId;
      }

      id = R.id.deliveredOrderCountProgressGuideline;
      Guideline deliveredOrderCountProgressGuideline = rootView.findViewById(id);
      if (deliveredOrderCountProgressGuideline == null) {
        break missingId;
      }

      id = R.id.deliveredOrderCountText;
      TextView deliveredOrderCountText = rootView.findViewById(id);
      if (deliveredOrderCountText == null) {
        break missingId;
      }

      id = R.id.deliveredOrderCountTitle;
      TextView deliveredOrderCountTitle = rootView.findViewById(id);
      if (deliveredOrderCountTitle == null) {
        break missingId;
      }

      id = R.id.deliveredTimeFulfilledCountChart;
      ConstraintLayout deliveredTimeFulfilledCountChart = rootView.findViewById(id);
      if (deliveredTimeFulfilledCountChart == null) {
        break missingId;
      }

      id = R.id.deliveredTimeFulfilledCountPercentText;
      TextView deliveredTimeFulfilledCountPercentText = rootView.findViewById(id);
      if (deliveredTimeFulfilledCountPercentText == null) {
        break missingId;
      }

      id = R.id.deliveredTimeFulfilledCountProgressGuideline;
      Guideline deliveredTimeFulfilledCountProgressGuideline = rootView.findViewById(id);
      if (deliveredTimeFulfilledCountProgressGuideline == null) {
        break missingId;
      }

      id = R.id.deliveredTimeFulfilledCountText;
      TextView deliveredTimeFulfilledCountText = rootView.findViewById(id);
      if (deliveredTimeFulfilledCountText == null) {
        break missingId;
      }

      id = R.id.deliveredTimeFulfilledCountTitle;
      TextView deliveredTimeFulfilledCountTitle = rootView.findViewById(id);
      if (deliveredTimeFulfilledCountTitle == null) {
        break missingId;
      }

      // The error views are required here just as the metric views are, so a layout variant
      // without them cannot be bound by this method.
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

      id = R.id.fulfilledCountGuide;
      AppCompatImageView fulfilledCountGuide = rootView.findViewById(id);
      if (fulfilledCountGuide == null) {
        break missingId;
      }

      // If this id belongs to a view that is not a Button, the failure is a ClassCastException at
      // this assignment, not the missing-view message.
      id = R.id.inquiryDateButton;
      Button inquiryDateButton = rootView.findViewById(id);
      if (inquiryDateButton == null) {
        break missingId;
      }

      id = R.id.inquiryDateText;
      TextView inquiryDateText = rootView.findViewById(id);
      if (inquiryDateText == null) {
        break missingId;
      }

      id = R.id.orderCountGuide;
      AppCompatImageView orderCountGuide = rootView.findViewById(id);
      if (orderCountGuide == null) {
        break missingId;
      }

      id = R.id.orderDistanceGuide;
      AppCompatImageView orderDistanceGuide = rootView.findViewById(id);
      if (orderDistanceGuide == null) {
        break missingId;
      }

      id = R.id.pickupOverdueOrderCountChart;
      ConstraintLayout pickupOverdueOrderCountChart = rootView.findViewById(id);
      if (pickupOverdueOrderCountChart == null) {
        break missingId;
      }

      id = R.id.pickupOverdueOrderCountPercentText;
      TextView pickupOverdueOrderCountPercentText = rootView.findViewById(id);
      if (pickupOverdueOrderCountPercentText == null) {
        break missingId;
      }

      id = R.id.pickupOverdueOrderCountProgressGuideline;
      Guideline pickupOverdueOrderCountProgressGuideline = rootView.findViewById(id);
      if (pickupOverdueOrderCountProgressGuideline == null) {
        break missingId;
      }

      id = R.id.pickupOverdueOrderCountText;
      TextView pickupOverdueOrderCountText = rootView.findViewById(id);
      if (pickupOverdueOrderCountText == null) {
        break missingId;
      }

      id = R.id.pickupOverdueOrderCountTitle;
      TextView pickupOverdueOrderCountTitle = rootView.findViewById(id);
      if (pickupOverdueOrderCountTitle == null) {
        break missingId;
      }

      id = R.id.pickupRequestFulfilledCountChart;
      ConstraintLayout pickupRequestFulfilledCountChart = rootView.findViewById(id);
      if (pickupRequestFulfilledCountChart == null) {
        break missingId;
      }

      id = R.id.pickupRequestFulfilledCountPercentText;
      TextView pickupRequestFulfilledCountPercentText = rootView.findViewById(id);
      if (pickupRequestFulfilledCountPercentText == null) {
        break missingId;
      }

      id = R.id.pickupRequestFulfilledCountProgressGuideline;
      Guideline pickupRequestFulfilledCountProgressGuideline = rootView.findViewById(id);
      if (pickupRequestFulfilledCountProgressGuideline == null) {
        break missingId;
      }

      id = R.id.pickupRequestFulfilledCountText;
      TextView pickupRequestFulfilledCountText = rootView.findViewById(id);
      if (pickupRequestFulfilledCountText == null) {
        break missingId;
      }

      id = R.id.pickupRequestFulfilledCountTitle;
      TextView pickupRequestFulfilledCountTitle = rootView.findViewById(id);
      if (pickupRequestFulfilledCountTitle == null) {
        break missingId;
      }

      id = R.id.pickupTimeFulfilledCountChart;
      ConstraintLayout pickupTimeFulfilledCountChart = rootView.findViewById(id);
      if (pickupTimeFulfilledCountChart == null) {
        break missingId;
      }

      id = R.id.pickupTimeFulfilledCountPercentText;
      TextView pickupTimeFulfilledCountPercentText = rootView.findViewById(id);
      if (pickupTimeFulfilledCountPercentText == null) {
        break missingId;
      }

      id = R.id.pickupTimeFulfilledCountProgressGuideline;
      Guideline pickupTimeFulfilledCountProgressGuideline = rootView.findViewById(id);
      if (pickupTimeFulfilledCountProgressGuideline == null) {
        break missingId;
      }

      id = R.id.pickupTimeFulfilledCountText;
      TextView pickupTimeFulfilledCountText = rootView.findViewById(id);
      if (pickupTimeFulfilledCountText == null) {
        break missingId;
      }

      id = R.id.pickupTimeFulfilledCountTitle;
      TextView pickupTimeFulfilledCountTitle = rootView.findViewById(id);
      if (pickupTimeFulfilledCountTitle == null) {
        break missingId;
      }

      // The last lookup before the root is reused. After this check, every view up to this point
      // is known to be non-null.
      id = R.id.pickupWithin40MinuteProgress;
      ImageView pickupWithin40MinuteProgress = rootView.findViewById(id);
      if (pickupWithin40MinuteProgress == null) {
        break missingId;
      }

      // The root is reused instead of being looked up, and id is left unchanged. A root that is
      // not a LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Lookups resume. The ids from here on are checked only once the root cast above has
      // succeeded.
      id = R.id.totalOriginToDestDistanceChart;
      ConstraintLayout totalOriginToDestDistanceChart = rootView.findViewById(id);
      if (totalOriginToDestDistanceChart == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistancePercentText;
      TextView totalOriginToDestDistancePercentText = rootView.findViewById(id);
      if (totalOriginToDestDistancePercentText == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceProgressGuideline;
      Guideline totalOriginToDestDistanceProgressGuideline = rootView.findViewById(id);
      if (totalOriginToDestDistanceProgressGuideline == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceText;
      TextView totalOriginToDestDistanceText = rootView.findViewById(id);
      if (totalOriginToDestDistanceText == null) {
        break missingId;
      }

      id = R.id.totalOriginToDestDistanceTitle;
      TextView totalOriginToDestDistanceTitle = rootView.findViewById(id);
      if (totalOriginToDestDistanceTitle == null) {
        break missingId;
      }

      // The final lookup. Reaching the return below means every id resolved to a non-null view of
      // a compatible type.
      id = R.id.validContentView;
      NestedScrollView validContentView = rootView.findViewById(id);
      if (validContentView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. This root cast repeats the one made
      // for contentLayout and cannot fail here, because that earlier cast already succeeded.
      return new DashboardStatisticsBinding((LinearLayout) rootView, averageMinutesGuide,
          avgAssignedToPickupMinutesChart, avgAssignedToPickupMinutesPercentText,
          avgAssignedToPickupMinutesProgressGuideline, avgAssignedToPickupMinutesText,
          avgAssignedToPickupMinutesTitle, avgOriginToDestDistanceChart,
          avgOriginToDestDistancePercentText, avgOriginToDestDistanceProgressGuideline,
          avgOriginToDestDistanceText, avgOriginToDestDistanceTitle,
          avgPickupToDeliveredMinutesChart, avgPickupToDeliveredMinutesPercentText,
          avgPickupToDeliveredMinutesProgressGuideline, avgPickupToDeliveredMinutesText,
          avgPickupToDeliveredMinutesTitle, deliveredOrderCountChart,
          deliveredOrderCountPercentText, deliveredOrderCountProgressGuideline,
          deliveredOrderCountText, deliveredOrderCountTitle, deliveredTimeFulfilledCountChart,
          deliveredTimeFulfilledCountPercentText, deliveredTimeFulfilledCountProgressGuideline,
          deliveredTimeFulfilledCountText, deliveredTimeFulfilledCountTitle, errorText, errorView,
          fulfilledCountGuide, inquiryDateButton, inquiryDateText, orderCountGuide,
          orderDistanceGuide, pickupOverdueOrderCountChart, pickupOverdueOrderCountPercentText,
          pickupOverdueOrderCountProgressGuideline, pickupOverdueOrderCountText,
          pickupOverdueOrderCountTitle, pickupRequestFulfilledCountChart,
          pickupRequestFulfilledCountPercentText, pickupRequestFulfilledCountProgressGuideline,
          pickupRequestFulfilledCountText, pickupRequestFulfilledCountTitle,
          pickupTimeFulfilledCountChart, pickupTimeFulfilledCountPercentText,
          pickupTimeFulfilledCountProgressGuideline, pickupTimeFulfilledCountText,
          pickupTimeFulfilledCountTitle, pickupWithin40MinuteProgress, contentLayout,
          totalOriginToDestDistanceChart, totalOriginToDestDistancePercentText,
          totalOriginToDestDistanceProgressGuideline, totalOriginToDestDistanceText,
          totalOriginToDestDistanceTitle, validContentView);
    }
    // Reached only through a break, with id holding the missing view's id. getResourceName returns
    // the package:type/entry form, so a missing validContentView yields a message ending in
    // id/validContentView. The call throws Resources.NotFoundException if the resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is created, because the constructor never ran. Callers who want to handle a
    // missing view must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
