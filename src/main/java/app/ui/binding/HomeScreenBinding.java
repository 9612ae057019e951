/*
 * Gathers typed references to the views of a home layout whose root is a NestedScrollView, so
 * callers reach each view through a public final field instead of repeated lookups. The static
 * bind method finds 37 child views by resource id in a fixed order and passes them, with the root,
 * to the private constructor. A lookup that returns null ends the walk and throws a
 * NullPointerException naming that view's resource, so an instance exists only when every one of
 * those views is present. getRoot hands back the root with its NestedScrollView type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.rd.PageIndicatorView;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.component.main.PromotionPagerFrame;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * All fields are final and set once in the constructor, so a binding always points at the views of
 * the one tree it was built from; a newly inflated tree needs its own bind call.
 */
public final class HomeScreenBinding implements ViewBinding {
  private final NestedScrollView rootView;

  /**
   * Barrier and the Guideline below are ConstraintLayout helpers that position other views and
   * draw nothing, yet bind still requires both, so removing either from the layout makes bind
   * throw.
   */
  public final Barrier agentInfoBarrier;

  public final LinearLayout bodyFrame;

  /**
   * Three separate Button fields for the three state changes; bind requires all three to be
   * present in the layout together.
   */
  public final Button changeToOffDutyButton;

  public final Button changeToOnDutyButton;

  public final Button changeToRejectingOrderButton;

  public final ConstraintLayout driverLicenseFrame;

  public final TextView driverLicenseRegistrationLabel;

  public final FlexboxLayout footerFrame;

  public final Guideline guideLine;

  public final ConstraintLayout headerFrame;

  public final TextView syveRioButton;

  /**
   * inquiryCallButton, inquiryChatButton, mcashAdjustmentButton and noticeButton are typed
   * LinearLayout, not Button; if the layout turns one of them into another view class, the
   * assignment in bind throws ClassCastException.
   */
  public final LinearLayout inquiryCallButton;

  public final LinearLayout inquiryChatButton;

  public final TextView managementAccountingButton;

  public final TextView managementStatisticsButton;

  public final LinearLayout mcashAdjustmentButton;

  /**
   * Typed AppCompatImageView, narrower than the plain ImageView used for cyvoLiaImageView; the
   * view in the layout must be that class or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  public final AppCompatImageView mcashAdjustmentNewBadge;

  public final TextView mcashHistoryButton;

  public final TextView mcashMyAccountInfoButton;

  public final TextView mcashTransactionButton;

  public final TextView myInfoButton;

  public final LinearLayout noticeButton;

  public final AppCompatImageView noticeNewBadge;

  /**
   * The eight promotion-named views from here down are bound like the rest, with no optional
   * handling, so a layout that lacks any one of them cannot be bound at all.
   */
  public final LinearLayout promotionFrame;

  public final ConstraintLayout promotionLoadErrorFrame;

  public final TextView promotionLoadErrorText;

  public final Button promotionLoadRetryButton;

  public final MaterialProgressBar promotionLoader;

  public final DiscreteScrollView promotionPager;

  public final PromotionPagerFrame promotionPagerFrame;

  public final PageIndicatorView promotionPagerIndicator;

  public final TextView safetyGuideButton;

  /**
   * Typed plain ImageView, so any ImageView subclass in the layout is accepted here.
   */
  public final ImageView cyvoLiaImageView;

  public final TextView scheduleButton;

  public final TextView settingsButton;

  /**
   * bind only finds this view and sets no text, so its content is whatever the layout or a caller
   * puts there.
   */
  public final TextView userNameText;

  public final TextView vroongMallButton;

  /**
   * Private and called only from bind. It copies references in parameter order, so adding a view
   * means changing the field, the parameter list, the assignment, the lookup in bind and the
   * constructor call at its end, all in matching order.
   */
  private HomeScreenBinding(@NonNull NestedScrollView rootView, @NonNull Barrier agentInfoBarrier,
      @NonNull LinearLayout bodyFrame, @NonNull Button changeToOffDutyButton,
      @NonNull Button changeToOnDutyButton, @NonNull Button changeToRejectingOrderButton,
      @NonNull ConstraintLayout driverLicenseFrame,
      @NonNull TextView driverLicenseRegistrationLabel, @NonNull FlexboxLayout footerFrame,
      @NonNull Guideline guideLine, @NonNull ConstraintLayout headerFrame,
      @NonNull TextView syveRioButton, @NonNull LinearLayout inquiryCallButton,
      @NonNull LinearLayout inquiryChatButton, @NonNull TextView managementAccountingButton,
      @NonNull TextView managementStatisticsButton, @NonNull LinearLayout mcashAdjustmentButton,
      @NonNull AppCompatImageView mcashAdjustmentNewBadge, @NonNull TextView mcashHistoryButton,
      @NonNull TextView mcashMyAccountInfoButton, @NonNull TextView mcashTransactionButton,
      @NonNull TextView myInfoButton, @NonNull LinearLayout noticeButton,
      @NonNull AppCompatImageView noticeNewBadge, @NonNull LinearLayout promotionFrame,
      @NonNull ConstraintLayout promotionLoadErrorFrame,
      @NonNull TextView promotionLoadErrorText, @NonNull Button promotionLoadRetryButton,
      @NonNull MaterialProgressBar promotionLoader,
      @NonNull DiscreteScrollView promotionPager,
      @NonNull PromotionPagerFrame promotionPagerFrame,
      @NonNull PageIndicatorView promotionPagerIndicator, @NonNull TextView safetyGuideButton,
      @NonNull ImageView cyvoLiaImageView, @NonNull TextView scheduleButton,
      @NonNull TextView settingsButton, @NonNull TextView userNameText,
      @NonNull TextView vroongMallButton) {
    this.rootView = rootView;
    this.agentInfoBarrier = agentInfoBarrier;
    this.bodyFrame = bodyFrame;
    this.changeToOffDutyButton = changeToOffDutyButton;
    this.changeToOnDutyButton = changeToOnDutyButton;
    this.changeToRejectingOrderButton = changeToRejectingOrderButton;
    this.driverLicenseFrame = driverLicenseFrame;
    this.driverLicenseRegistrationLabel = driverLicenseRegistrationLabel;
    this.footerFrame = footerFrame;
    this.guideLine = guideLine;
    this.headerFrame = headerFrame;
    this.syveRioButton = syveRioButton;
    this.inquiryCallButton = inquiryCallButton;
    this.inquiryChatButton = inquiryChatButton;
    this.managementAccountingButton = managementAccountingButton;
    this.managementStatisticsButton = managementStatisticsButton;
    this.mcashAdjustmentButton = mcashAdjustmentButton;
    this.mcashAdjustmentNewBadge = mcashAdjustmentNewBadge;
    this.mcashHistoryButton = mcashHistoryButton;
    this.mcashMyAccountInfoButton = mcashMyAccountInfoButton;
    this.mcashTransactionButton = mcashTransactionButton;
    this.myInfoButton = myInfoButton;
    this.noticeButton = noticeButton;
    this.noticeNewBadge = noticeNewBadge;
    this.promotionFrame = promotionFrame;
    this.promotionLoadErrorFrame = promotionLoadErrorFrame;
    this.promotionLoadErrorText = promotionLoadErrorText;
    this.promotionLoadRetryButton = promotionLoadRetryButton;
    this.promotionLoader = promotionLoader;
    this.promotionPager = promotionPager;
    this.promotionPagerFrame = promotionPagerFrame;
    this.promotionPagerIndicator = promotionPagerIndicator;
    this.safetyGuideButton = safetyGuideButton;
    this.cyvoLiaImageView = cyvoLiaImageView;
    this.scheduleButton = scheduleButton;
    this.settingsButton = settingsButton;
    this.userNameText = userNameText;
    this.vroongMallButton = vroongMallButton;
  }

  /**
   * Returns the root with its NestedScrollView type, narrowing the View return type of
   * ViewBinding, so callers can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated home layout. Each findViewById result is assigned to the declared field
   * type, so a view of the wrong class fails with ClassCastException instead of reaching the null
   * check.
   */
  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before calling findViewById, which is what lets the code after the
    // block report the right view; moving a lookup without its id assignment would name the wrong
    // resource.
    missingId: {
      id = R.id.agentInfoBarrier;
      Barrier agentInfoBarrier = rootView.findViewById(id);
      if (agentInfoBarrier == null) {
        break missingId;
      }

      id = R.id.bodyFrame;
      LinearLayout bodyFrame = rootView.findViewById(id);
      if (bodyFrame == null) {
        break missingId;
      }

      id = R.id.changeToOffDutyButton;
      Button changeToOffDutyButton = rootView.findViewById(id);
      if (changeToOffDutyButton == null) {
        break missingId;
      }

      id = R.id.changeToOnDutyButton;
      Button changeToOnDutyButton = rootView.findViewById(id);
      if (changeToOnDutyButton == null) {
        break missingId;
      }

      id = R.id.changeToRejectingOrderButton;
      Button changeToRejectingOrderButton = rootView.findViewById(id);
      if (changeToRejectingOrderButton == null) {
        break missingId;
      }

      id = R.id.driverLicenseFrame;
      ConstraintLayout driverLicenseFrame = rootView.findViewById(id);
      if (driverLicenseFrame == null) {
        break missingId;
      }

      id = R.id.driverLicenseRegistrationLabel;
      TextView driverLicenseRegistrationLabel = rootView.findViewById(id);
      if (driverLicenseRegistrationLabel == null) {
        break missingId;
      }

      id = R.id.footerFrame;
      FlexboxLayout footerFrame = rootView.findViewById(id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      ConstraintLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      // Example: if both headerFrame and syveRioButton were absent, the walk stops at headerFrame
      // and reports it, because the order of these lookups, not the layout, decides which view is
      // named.
      id = R.id.syveRioButton;
      TextView syveRioButton = rootView.findViewById(id);
      if (syveRioButton == null) {
        break missingId;
      }

      id = R.id.inquiryCallButton;
      LinearLayout inquiryCallButton = rootView.findViewById(id);
      if (inquiryCallButton == null) {
        break missingId;
      }

      id = R.id.inquiryChatButton;
      LinearLayout inquiryChatButton = rootView.findViewById(id);
      if (inquiryChatButton == null) {
        break missingId;
      }

      id = R.id.managementAccountingButton;
      TextView managementAccountingButton = rootView.findViewById(id);
      if (managementAccountingButton == null) {
        break missingId;
      }

      id = R.id.managementStatisticsButton;
      TextView managementStatisticsButton = rootView.findViewById(id);
      if (managementStatisticsButton == null) {
        break missingId;
      }

      id = R.id.mcashAdjustmentButton;
      LinearLayout mcashAdjustmentButton = rootView.findViewById(id);
      if (mcashAdjustmentButton == null) {
        break missingId;
      }

      id = R.id.mcashAdjustmentNewBadge;
      AppCompatImageView mcashAdjustmentNewBadge = rootView.findViewById(id);
      if (mcashAdjustmentNewBadge == null) {
        break missingId;
      }

      id = R.id.mcashHistoryButton;
      TextView mcashHistoryButton = rootView.findViewById(id);
      if (mcashHistoryButton == null) {
        break missingId;
      }

      id = R.id.mcashMyAccountInfoButton;
      TextView mcashMyAccountInfoButton = rootView.findViewById(id);
      if (mcashMyAccountInfoButton == null) {
        break missingId;
      }

      id = R.id.mcashTransactionButton;
      TextView mcashTransactionButton = rootView.findViewById(id);
      if (mcashTransactionButton == null) {
        break missingId;
      }

      id = R.id.myInfoButton;
      TextView myInfoButton = rootView.findViewById(id);
      if (myInfoButton == null) {
        break missingId;
      }

      id = R.id.noticeButton;
      LinearLayout noticeButton = rootView.findViewById(id);
      if (noticeButton == null) {
        break missingId;
      }

      id = R.id.noticeNewBadge;
      AppCompatImageView noticeNewBadge = rootView.findViewById(id);
      if (noticeNewBadge == null) {
        break missingId;
      }

      id = R.id.promotionFrame;
      LinearLayout promotionFrame = rootView.findViewById(id);
      if (promotionFrame == null) {
        break missingId;
      }

      id = R.id.promotionLoadErrorFrame;
      ConstraintLayout promotionLoadErrorFrame = rootView.findViewById(id);
      if (promotionLoadErrorFrame == null) {
        break missingId;
      }

      id = R.id.promotionLoadErrorText;
      TextView promotionLoadErrorText = rootView.findViewById(id);
      if (promotionLoadErrorText == null) {
        break missingId;
      }

      id = R.id.promotionLoadRetryButton;
      Button promotionLoadRetryButton = rootView.findViewById(id);
      if (promotionLoadRetryButton == null) {
        break missingId;
      }

      id = R.id.promotionLoader;
      MaterialProgressBar promotionLoader = rootView.findViewById(id);
      if (promotionLoader == null) {
        break missingId;
      }

      id = R.id.promotionPager;
      DiscreteScrollView promotionPager = rootView.findViewById(id);
      if (promotionPager == null) {
        break missingId;
      }

      id = R.id.promotionPagerFrame;
      PromotionPagerFrame promotionPagerFrame = rootView.findViewById(id);
      if (promotionPagerFrame == null) {
        break missingId;
      }

      id = R.id.promotionPagerIndicator;
      PageIndicatorView promotionPagerIndicator = rootView.findViewById(id);
      if (promotionPagerIndicator == null) {
        break missingId;
      }

      id = R.id.safetyGuideButton;
      TextView safetyGuideButton = rootView.findViewById(id);
      if (safetyGuideButton == null) {
        break missingId;
      }

      id = R.id.cyvoLiaImageView;
      ImageView cyvoLiaImageView = rootView.findViewById(id);
      if (cyvoLiaImageView == null) {
        break missingId;
      }

      id = R.id.scheduleButton;
      TextView scheduleButton = rootView.findViewById(id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      TextView settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.vroongMallButton;
      TextView vroongMallButton = rootView.findViewById(id);
      if (vroongMallButton == null) {
        break missingId;
      }

      // The root cast to NestedScrollView runs only after all 37 lookups succeed, so a layout with
      // a different root type passes every check and then fails here with ClassCastException.
      return new HomeScreenBinding((NestedScrollView) rootView, agentInfoBarrier, bodyFrame,
          changeToOffDutyButton, changeToOnDutyButton, changeToRejectingOrderButton,
          driverLicenseFrame, driverLicenseRegistrationLabel, footerFrame, guideLine, headerFrame,
          syveRioButton, inquiryCallButton, inquiryChatButton,
          managementAccountingButton, managementStatisticsButton, mcashAdjustmentButton,
          mcashAdjustmentNewBadge, mcashHistoryButton, mcashMyAccountInfoButton,
          mcashTransactionButton, myInfoButton, noticeButton, noticeNewBadge, promotionFrame,
          promotionLoadErrorFrame, promotionLoadErrorText, promotionLoadRetryButton,
          promotionLoader, promotionPager, promotionPagerFrame, promotionPagerIndicator,
          safetyGuideButton, cyvoLiaImageView, scheduleButton, settingsButton, userNameText,
          vroongMallButton);
    }
    // Reached only through a break. getResourceName gives the full name, e.g.
    // "com.melvarel.agentapp:id/bodyFrame" for a missing bodyFrame.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException; only its message, with the resource name, tells
    // which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
