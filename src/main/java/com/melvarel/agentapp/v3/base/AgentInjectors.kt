/*
 * Feeds the map that dagger.android dispatches injection from. Every class listed in subcomponents
 * becomes a child of the component that installs this module, which makes its Builder or Factory
 * injectable. Each @Binds @IntoMap @ClassKey method then files that factory under one concrete
 * class. At inject time the dispatcher looks up the instance's runtime class, creates that
 * subcomponent around the instance and injects it; a class with no entry makes injection throw.
 * Each factory type must appear in the list and be a subtype of AndroidInjector.Factory, or the
 * build fails.
 */
package com.melvarel.agentapp.v3.base

import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Registers the injector of each activity, fragment, dialog and service that has injected members,
 * so AndroidInjection finds it through the application (DaggerApplication).
 */
@Module(
    subcomponents = [
        com.melvarel.agentapp.v3.common.service.android.background.BackgroundServiceInjector::class,
        com.melvarel.agentapp.v3.component.kis.KisErrorDialogActivitySubcomponent::class,
        com.melvarel.agentapp.v3.component.myinfo.insurance.edit.EmploymentInsuranceSubmitComponent::class,
        com.melvarel.agentapp.v3.component.myinfo.insurance.nation.NationalitySelectionComponent::class,
        com.melvarel.agentapp.v3.component.myinfo.insurance.EmploymentInsuranceComponent::class,
        com.melvarel.agentapp.v3.component.myinfo.MyInfoInjector::class,
        com.melvarel.agentapp.v3.component.myinfo.contact.edit.ContactEditComponent::class,
        com.melvarel.agentapp.v3.component.myinfo.driverlicense.DriverLicenseInfoComponent::class,
        com.melvarel.agentapp.v3.component.splash.SplashFragmentSubcomponent::class,
        com.melvarel.agentapp.v3.component.splash.SplashActivitySubcomponent::class,
        com.melvarel.agentapp.v3.component.pickupadjustment.PickUpAdjustmentComponent::class,
        com.melvarel.agentapp.v3.component.searchaddress.SearchAddressSubcomponent::class,
        com.melvarel.agentapp.v3.component.management.statistics.trend.TrendViewComponent::class,
        com.melvarel.agentapp.v3.component.management.statistics.trend.TrendComponent::class,
        com.melvarel.agentapp.v3.component.management.statistics.daily.DailyViewComponent::class,
        com.melvarel.agentapp.v3.component.management.statistics.daily.StatisticsComponent::class,
        com.melvarel.agentapp.v3.component.management.statistics.daily.DailyComponent::class,
        com.melvarel.agentapp.v3.component.management.accounting.AccountingComponent::class,
        com.melvarel.agentapp.v3.component.resetpassword.ResetPasswordComponent::class,
        com.melvarel.agentapp.v3.component.findpassword.FindPasswordActivityComponent::class,
        com.melvarel.agentapp.v3.component.agreement.informeddetail.InformedAgreementDetailComponent::class,
        com.melvarel.agentapp.v3.component.agreement.login.LoginAgreementComponent::class,
        com.melvarel.agentapp.v3.component.alarm.EnforcedAssignDialogComponent::class,
        com.melvarel.agentapp.v3.component.order.detail.OrderDetailComponent::class,
        com.melvarel.agentapp.v3.component.order.detail.deliveryguide.DeliveryGuideComponent::class,
        com.melvarel.agentapp.v3.component.order.detail.giveuporder.GiveUpOrderComponent::class,
        com.melvarel.agentapp.v3.component.order.history.OrderHistoryComponent::class,
        com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoComponent::class,
        com.melvarel.agentapp.v3.component.order.list.content.completed.CompletedContentContract::class,
        com.melvarel.agentapp.v3.component.order.list.content.pending.PendingOrderListSubcomponent::class,
        com.melvarel.agentapp.v3.component.order.list.content.inprogress.InprogressOrderListSubcomponent::class,
        com.melvarel.agentapp.v3.component.order.list.container.auto.AutoMiviRioSubcomponent::class,
        com.melvarel.agentapp.v3.component.order.list.container.manual.ManualMiviRioSubcomponent::class,
        com.melvarel.agentapp.v3.component.cert.CertComponent::class,
        com.melvarel.agentapp.v3.component.settings.SettingsFragmentSubcomponent::class,
        com.melvarel.agentapp.v3.component.settings.SettingsInfoSubcomponent::class,
        com.melvarel.agentapp.v3.component.settings.SettingsSubcomponent::class,
        com.melvarel.agentapp.v3.component.settings.InfoSubcomponent::class,
        com.melvarel.agentapp.v3.component.settings.PageSubcomponent::class,
        com.melvarel.agentapp.v3.component.settings.SettingsDetailSubcomponent::class,
        com.melvarel.agentapp.v3.component.paymenthistory.PaymentHistorySubcomponent::class,
        com.melvarel.agentapp.v3.component.cyvolia.camera.CyvoLiaImageCameraComponent::class,
        com.melvarel.agentapp.v3.component.link.LinkActivitySubcomponent::class,
        com.melvarel.agentapp.v3.component.map.inprogress.InprogressMapSubcomponent::class,
        com.melvarel.agentapp.v3.component.map.single.SingleMapSubcomponent::class,
        com.melvarel.agentapp.v3.component.login.LoginScreenSubcomponent::class,
        com.melvarel.agentapp.v3.component.login.LoginActivitySubcomponent::class,
        com.melvarel.agentapp.v3.component.safetyguide.list.SafetyGuideListComponent::class,
        com.melvarel.agentapp.v3.component.qrcode.QrCodeScannerComponent::class,
        com.melvarel.agentapp.v3.component.main.MainActivitySubcomponent::class,
        com.melvarel.agentapp.v3.component.driverlicense.detail.DriverLicenseDetailActivityComponent::class,
        com.melvarel.agentapp.v3.component.driverlicense.registration.DriverLicenseRegistrationFragmentComponent::class,
        com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseRegistrationActivityComponent::class,
        com.melvarel.agentapp.v3.component.driverlicense.camera.CameraFragmentComponent::class,
        com.melvarel.agentapp.v3.component.driverlicense.camera.DriverLicenseCameraSheetComponent::class,
        com.melvarel.agentapp.v3.component.mcash.history.McashHistoryFragmentSubcomponent::class,
        com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit.McashMyAccountInfoEditInjector::class,
        com.melvarel.agentapp.v3.component.mcash.myaccountinfo.McashMyAccountInfoInjector::class,
        com.melvarel.agentapp.v3.component.mcash.adjustment.AdjustmentFragmentSubcomponent::class,
        com.melvarel.agentapp.v3.component.mcash.adjustment.McashAdjustmentSubcomponent::class,
        com.melvarel.agentapp.v3.component.notice.detail.NoticeDetailComponent::class,
        com.melvarel.agentapp.v3.component.notice.list.NoticeListComponent::class,
        com.melvarel.agentapp.v3.base.MvRxActivityInjector::class,
        com.melvarel.agentapp.v3.base.ReduxActivityInjector::class,
        mivirio.selector.MiviRioSelectorSubcomponent::class,
        syverio.ui.SyveRioSubcomponent::class,
        com.melvarel.agentapp.v3.component.changepassword.ChangePasswordComponent::class,
        com.melvarel.agentapp.v3.component.changepassword.PasswordChangeRequiredComponent::class,
    ]
)
abstract class AgentInjectors {

    // Entry for BackgroundService; its BackgroundServiceInjector.Builder creates the subcomponent
    // that injects that exact class.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.common.service.android.background.BackgroundService::class)
    abstract fun backgroundService(factory: com.melvarel.agentapp.v3.common.service.android.background.BackgroundServiceInjector.Builder): AndroidInjector.Factory<*>

    // KisErrorDialogActivity is served through a Factory-style creator rather than a Builder; both
    // kinds are bound the same way, as AndroidInjector.Factory.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.kis.KisErrorDialogActivity::class)
    abstract fun kisErrorDialogActivity(factory: com.melvarel.agentapp.v3.component.kis.KisErrorDialogActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // EmploymentInsuranceSubmitFragment maps to EmploymentInsuranceSubmitComponent from the same
    // edit package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.myinfo.insurance.edit.EmploymentInsuranceSubmitFragment::class)
    abstract fun employmentInsuranceSubmitFragment(factory: com.melvarel.agentapp.v3.component.myinfo.insurance.edit.EmploymentInsuranceSubmitComponent.Builder): AndroidInjector.Factory<*>

    // NationalitySelectionFragment is injected by NationalitySelectionComponent, which is built
    // afresh every time an instance is injected, so anything scoped to it lives per injection.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.myinfo.insurance.nation.NationalitySelectionFragment::class)
    abstract fun nationalitySelectionFragment(factory: com.melvarel.agentapp.v3.component.myinfo.insurance.nation.NationalitySelectionComponent.Builder): AndroidInjector.Factory<*>

    // EmploymentInsuranceInfoFragment uses EmploymentInsuranceComponent; the class names differ,
    // so the key, not the naming, ties them together.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.myinfo.insurance.EmploymentInsuranceInfoFragment::class)
    abstract fun employmentInsuranceInfoFragment(factory: com.melvarel.agentapp.v3.component.myinfo.insurance.EmploymentInsuranceComponent.Builder): AndroidInjector.Factory<*>

    // MyInfoFragment uses MyInfoInjector.Builder; only the ClassKey decides which instances this
    // subcomponent serves.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.myinfo.MyInfoFragment::class)
    abstract fun myInfoFragment(factory: com.melvarel.agentapp.v3.component.myinfo.MyInfoInjector.Builder): AndroidInjector.Factory<*>

    // ContactEditActivity is served by ContactEditComponent; a subclass of this activity would
    // need its own entry.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.myinfo.contact.edit.ContactEditActivity::class)
    abstract fun contactEditActivity(factory: com.melvarel.agentapp.v3.component.myinfo.contact.edit.ContactEditComponent.Builder): AndroidInjector.Factory<*>

    // MyInfoDriverLicenseInfoFragment pairs with DriverLicenseInfoComponent in the
    // myinfo.driverlicense package, which is separate from the driverlicense screens further down.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.myinfo.driverlicense.MyInfoDriverLicenseInfoFragment::class)
    abstract fun myInfoDriverLicenseInfoFragment(factory: com.melvarel.agentapp.v3.component.myinfo.driverlicense.DriverLicenseInfoComponent.Builder): AndroidInjector.Factory<*>

    // SplashFragment gets SplashFragmentSubcomponent, so the splash fragment and the splash
    // activity are injected by different subcomponents.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.splash.SplashFragment::class)
    abstract fun splashFragment(factory: com.melvarel.agentapp.v3.component.splash.SplashFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    // SplashActivity uses SplashActivitySubcomponent.Builder; a duplicate ClassKey for it anywhere
    // in the component would fail the build.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.splash.SplashActivity::class)
    abstract fun splashActivity(factory: com.melvarel.agentapp.v3.component.splash.SplashActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    // PickUpAdjustmentDialog is injected by PickUpAdjustmentComponent, which is created around the
    // dialog instance passed to inject.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.pickupadjustment.PickUpAdjustmentDialog::class)
    abstract fun pickUpAdjustmentDialog(factory: com.melvarel.agentapp.v3.component.pickupadjustment.PickUpAdjustmentComponent.Builder): AndroidInjector.Factory<*>

    // For SearchAddressFragment, the Builder of SearchAddressSubcomponent receives the fragment as
    // the instance to inject.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.searchaddress.SearchAddressFragment::class)
    abstract fun searchAddressFragment(factory: com.melvarel.agentapp.v3.component.searchaddress.SearchAddressSubcomponent.Builder): AndroidInjector.Factory<*>

    // StatisticsTrendFragment pairs with TrendViewComponent, while the trend package's
    // TrendComponent serves the period selector in the next entry.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.management.statistics.trend.StatisticsTrendFragment::class)
    abstract fun statisticsTrendFragment(factory: com.melvarel.agentapp.v3.component.management.statistics.trend.TrendViewComponent.Builder): AndroidInjector.Factory<*>

    // PeriodSelectorDialog is keyed to TrendComponent; the two trend entries must keep different
    // keys to coexist in the map.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.management.statistics.trend.PeriodSelectorDialog::class)
    abstract fun periodSelectorDialog(factory: com.melvarel.agentapp.v3.component.management.statistics.trend.TrendComponent.Builder): AndroidInjector.Factory<*>

    // StatisticsDailyFragment sits in the daily2 package but is injected by DailyViewComponent
    // from the daily package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.management.statistics.daily2.StatisticsDailyFragment::class)
    abstract fun statisticsDailyFragment(factory: com.melvarel.agentapp.v3.component.management.statistics.daily.DailyViewComponent.Builder): AndroidInjector.Factory<*>

    // StatisticsFragment, from the daily package, uses StatisticsComponent from that same package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.management.statistics.daily.StatisticsFragment::class)
    abstract fun statisticsFragment(factory: com.melvarel.agentapp.v3.component.management.statistics.daily.StatisticsComponent.Builder): AndroidInjector.Factory<*>

    // DateSelectorDialogFragment, also in daily2, is served by DailyComponent from the daily
    // package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.management.statistics.daily2.DateSelectorDialogFragment::class)
    abstract fun dateSelectorDialogFragment(factory: com.melvarel.agentapp.v3.component.management.statistics.daily.DailyComponent.Builder): AndroidInjector.Factory<*>

    // AccountingFragment is served by AccountingComponent, the only management.accounting
    // subcomponent registered here.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.management.accounting.AccountingFragment::class)
    abstract fun accountingFragment(factory: com.melvarel.agentapp.v3.component.management.accounting.AccountingComponent.Builder): AndroidInjector.Factory<*>

    // ResetPasswordFragment uses ResetPasswordComponent; the fragment's fields are injected only
    // when its exact class matches this key.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.resetpassword.ResetPasswordFragment::class)
    abstract fun resetPasswordFragment(factory: com.melvarel.agentapp.v3.component.resetpassword.ResetPasswordComponent.Builder): AndroidInjector.Factory<*>

    // FindPasswordFragment is keyed to FindPasswordActivityComponent, which therefore serves this
    // fragment class.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.findpassword.FindPasswordFragment::class)
    abstract fun findPasswordFragment(factory: com.melvarel.agentapp.v3.component.findpassword.FindPasswordActivityComponent.Builder): AndroidInjector.Factory<*>

    // InformedAgreementDetailFragment pairs with InformedAgreementDetailComponent from the
    // agreement.informeddetail package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.agreement.informeddetail.InformedAgreementDetailFragment::class)
    abstract fun informedAgreementDetailFragment(factory: com.melvarel.agentapp.v3.component.agreement.informeddetail.InformedAgreementDetailComponent.Builder): AndroidInjector.Factory<*>

    // AgreementLoginFragment uses LoginAgreementComponent from the agreement.login package, which
    // is distinct from the login screen entries further down.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.agreement.login.AgreementLoginFragment::class)
    abstract fun agreementLoginFragment(factory: com.melvarel.agentapp.v3.component.agreement.login.LoginAgreementComponent.Builder): AndroidInjector.Factory<*>

    // EnforcedAssignDialogActivity, from the alarm package, is injected by
    // EnforcedAssignDialogComponent, which is built fresh for each instance.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.alarm.EnforcedAssignDialogActivity::class)
    abstract fun enforcedAssignDialogActivity(factory: com.melvarel.agentapp.v3.component.alarm.EnforcedAssignDialogComponent.Builder): AndroidInjector.Factory<*>

    // OrderDetailFragment uses OrderDetailComponent; the detail screen's guide dialog and give-up
    // dialog follow with entries of their own.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.detail.OrderDetailFragment::class)
    abstract fun orderDetailFragment(factory: com.melvarel.agentapp.v3.component.order.detail.OrderDetailComponent.Builder): AndroidInjector.Factory<*>

    // The creator for DeliveryGuideDialogFragment is the nested DeliveryGuideComponentBuilder,
    // which is bound like any other factory.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.detail.deliveryguide.DeliveryGuideDialogFragment::class)
    abstract fun deliveryGuideDialogFragment(factory: com.melvarel.agentapp.v3.component.order.detail.deliveryguide.DeliveryGuideComponent.DeliveryGuideComponentBuilder): AndroidInjector.Factory<*>

    // GiveUpOrderDialog uses GiveUpOrderComponentBuilder; its create receives the dialog and
    // returns the injector that fills the dialog's fields.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.detail.giveuporder.GiveUpOrderDialog::class)
    abstract fun giveUpOrderDialog(factory: com.melvarel.agentapp.v3.component.order.detail.giveuporder.GiveUpOrderComponent.GiveUpOrderComponentBuilder): AndroidInjector.Factory<*>

    // The creator for OrderHistoryFragment is OrderHistoryComponentBuilder, the third creator here
    // whose name carries its component's name.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.history.OrderHistoryFragment::class)
    abstract fun orderHistoryFragment(factory: com.melvarel.agentapp.v3.component.order.history.OrderHistoryComponent.OrderHistoryComponentBuilder): AndroidInjector.Factory<*>

    // For DeliveryPhotoFragment, DeliveryPhotoComponent is built around the fragment each time the
    // fragment is injected.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoFragment::class)
    abstract fun deliveryPhotoFragment(factory: com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoComponent.Builder): AndroidInjector.Factory<*>

    // CompletedOrderListFragment is served through CompletedContentContract.Builder;
    // CompletedContentContract is in the subcomponents list, so Dagger treats it as a
    // subcomponent.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.list.content.completed.CompletedOrderListFragment::class)
    abstract fun completedOrderListFragment(factory: com.melvarel.agentapp.v3.component.order.list.content.completed.CompletedContentContract.Builder): AndroidInjector.Factory<*>

    // PendingOrderListFragment uses PendingOrderListSubcomponent, one of three entries for the
    // order.list.content fragments.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.list.content.pending.PendingOrderListFragment::class)
    abstract fun pendingOrderListFragment(factory: com.melvarel.agentapp.v3.component.order.list.content.pending.PendingOrderListSubcomponent.Builder): AndroidInjector.Factory<*>

    // InprogressOrderListFragment uses InprogressOrderListSubcomponent; each content fragment
    // class needs its own key, even when the graphs look alike.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.list.content.inprogress.InprogressOrderListFragment::class)
    abstract fun inprogressOrderListFragment(factory: com.melvarel.agentapp.v3.component.order.list.content.inprogress.InprogressOrderListSubcomponent.Builder): AndroidInjector.Factory<*>

    // AutoMiviRioFragment uses a Factory; the auto and manual containers are separate keys with
    // separate subcomponents.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.list.container.auto.AutoMiviRioFragment::class)
    abstract fun autoMiviRioFragment(factory: com.melvarel.agentapp.v3.component.order.list.container.auto.AutoMiviRioSubcomponent.Factory): AndroidInjector.Factory<*>

    // ManualMiviRioFragment is served by ManualMiviRioSubcomponent.Factory from the
    // container.manual package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.order.list.container.manual.ManualMiviRioFragment::class)
    abstract fun manualMiviRioFragment(factory: com.melvarel.agentapp.v3.component.order.list.container.manual.ManualMiviRioSubcomponent.Factory): AndroidInjector.Factory<*>

    // For CertFragment, the Builder of CertComponent creates the graph that injects the fragment.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.cert.CertFragment::class)
    abstract fun certFragment(factory: com.melvarel.agentapp.v3.component.cert.CertComponent.Builder): AndroidInjector.Factory<*>

    // OrderListItemOptionDialog, in the settings package, is served by
    // SettingsFragmentSubcomponent, not by the SettingsFragment entry that follows.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.settings.OrderListItemOptionDialog::class)
    abstract fun orderListItemOptionDialog(factory: com.melvarel.agentapp.v3.component.settings.SettingsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    // SettingsFragment is keyed to SettingsInfoSubcomponent; which settings subcomponent serves
    // which class is decided by these keys alone.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.settings.SettingsFragment::class)
    abstract fun settingsFragment(factory: com.melvarel.agentapp.v3.component.settings.SettingsInfoSubcomponent.Builder): AndroidInjector.Factory<*>

    // NotificationSettingsFragment uses SettingsSubcomponent, the third of the six settings
    // subcomponents registered here.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.settings.NotificationSettingsFragment::class)
    abstract fun notificationSettingsFragment(factory: com.melvarel.agentapp.v3.component.settings.SettingsSubcomponent.Builder): AndroidInjector.Factory<*>

    // InfoSettingsFragment lives in settings.info but uses InfoSubcomponent from the settings
    // package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.settings.info.InfoSettingsFragment::class)
    abstract fun infoSettingsFragment(factory: com.melvarel.agentapp.v3.component.settings.InfoSubcomponent.Builder): AndroidInjector.Factory<*>

    // ApplicationSettingsFragment, from settings.preferences, is served by PageSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.settings.preferences.ApplicationSettingsFragment::class)
    abstract fun applicationSettingsFragment(factory: com.melvarel.agentapp.v3.component.settings.PageSubcomponent.Builder): AndroidInjector.Factory<*>

    // NotificationTickerSettingsFragment uses SettingsDetailSubcomponent, the last of the settings
    // entries.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.settings.NotificationTickerSettingsFragment::class)
    abstract fun notificationTickerSettingsFragment(factory: com.melvarel.agentapp.v3.component.settings.SettingsDetailSubcomponent.Builder): AndroidInjector.Factory<*>

    // For PaymentHistoryFragment, PaymentHistorySubcomponent is created around the fragment on
    // each injection.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.paymenthistory.PaymentHistoryFragment::class)
    abstract fun paymentHistoryFragment(factory: com.melvarel.agentapp.v3.component.paymenthistory.PaymentHistorySubcomponent.Builder): AndroidInjector.Factory<*>

    // CyvoLiaImageCameraFragment uses CyvoLiaImageCameraComponent; this camera has a graph
    // separate from the driver-license camera entries.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.cyvolia.camera.CyvoLiaImageCameraFragment::class)
    abstract fun cyvoLiaImageCameraFragment(factory: com.melvarel.agentapp.v3.component.cyvolia.camera.CyvoLiaImageCameraComponent.Builder): AndroidInjector.Factory<*>

    // LinkActivity uses LinkActivitySubcomponent.Factory, whose create takes the activity instance
    // and returns its injector directly.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.link.LinkActivity::class)
    abstract fun linkActivity(factory: com.melvarel.agentapp.v3.component.link.LinkActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // InprogressOrderMapFragment uses InprogressMapSubcomponent from the map.inprogress package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.map.inprogress.InprogressOrderMapFragment::class)
    abstract fun inprogressOrderMapFragment(factory: com.melvarel.agentapp.v3.component.map.inprogress.InprogressMapSubcomponent.Builder): AndroidInjector.Factory<*>

    // OrderMapFragment pairs with SingleMapSubcomponent in map.single, so the two map fragments
    // keep separate graphs.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.map.single.OrderMapFragment::class)
    abstract fun orderMapFragment(factory: com.melvarel.agentapp.v3.component.map.single.SingleMapSubcomponent.Builder): AndroidInjector.Factory<*>

    // LoginFragment uses LoginScreenSubcomponent.Factory; the login activity has its own entry
    // next.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.login.LoginFragment::class)
    abstract fun loginFragment(factory: com.melvarel.agentapp.v3.component.login.LoginScreenSubcomponent.Factory): AndroidInjector.Factory<*>

    // LoginActivity uses LoginActivitySubcomponent.Factory, so the activity and its login fragment
    // are injected by different subcomponents.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.login.LoginActivity::class)
    abstract fun loginActivity(factory: com.melvarel.agentapp.v3.component.login.LoginActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // SafetyGuideListFragment is served by SafetyGuideListComponent, the only safetyguide
    // subcomponent listed.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.safetyguide.list.SafetyGuideListFragment::class)
    abstract fun safetyGuideListFragment(factory: com.melvarel.agentapp.v3.component.safetyguide.list.SafetyGuideListComponent.Builder): AndroidInjector.Factory<*>

    // QrCodeScannerFragment uses QrCodeScannerComponent; injecting any other scanner class would
    // not match this key.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.qrcode.QrCodeScannerFragment::class)
    abstract fun qrCodeScannerFragment(factory: com.melvarel.agentapp.v3.component.qrcode.QrCodeScannerComponent.Builder): AndroidInjector.Factory<*>

    // MainActivity uses MainActivitySubcomponent.Factory; the subcomponent is built anew whenever
    // a MainActivity instance is injected.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.main.MainActivity::class)
    abstract fun mainActivity(factory: com.melvarel.agentapp.v3.component.main.MainActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // DriverLicenseGuideFragment is keyed to DriverLicenseDetailActivityComponent from the
    // driverlicense.detail package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.driverlicense.detail.DriverLicenseGuideFragment::class)
    abstract fun driverLicenseGuideFragment(factory: com.melvarel.agentapp.v3.component.driverlicense.detail.DriverLicenseDetailActivityComponent.Builder): AndroidInjector.Factory<*>

    // DriverLicenseRegistrationFragment uses its fragment-level component, separate from the
    // registration activity's component in the next entry.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.driverlicense.registration.DriverLicenseRegistrationFragment::class)
    abstract fun driverLicenseRegistrationFragment(factory: com.melvarel.agentapp.v3.component.driverlicense.registration.DriverLicenseRegistrationFragmentComponent.Builder): AndroidInjector.Factory<*>

    // DriverLicenseRegistrationActivity uses DriverLicenseRegistrationActivityComponent, so the
    // activity and the fragment each get their own injector.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseRegistrationActivity::class)
    abstract fun driverLicenseRegistrationActivity(factory: com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseRegistrationActivityComponent.Builder): AndroidInjector.Factory<*>

    // CameraFragment, from driverlicense.camera, uses CameraFragmentComponent.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.driverlicense.camera.CameraFragment::class)
    abstract fun cameraFragment(factory: com.melvarel.agentapp.v3.component.driverlicense.camera.CameraFragmentComponent.Builder): AndroidInjector.Factory<*>

    // DriverLicenseCameraFragment pairs with DriverLicenseCameraSheetComponent, the second
    // driverlicense.camera subcomponent.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.driverlicense.camera.DriverLicenseCameraFragment::class)
    abstract fun driverLicenseCameraFragment(factory: com.melvarel.agentapp.v3.component.driverlicense.camera.DriverLicenseCameraSheetComponent.Builder): AndroidInjector.Factory<*>

    // McashHistoryFragment uses McashHistoryFragmentSubcomponent, the first of the five mcash
    // entries.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.mcash.history.McashHistoryFragment::class)
    abstract fun mcashHistoryFragment(factory: com.melvarel.agentapp.v3.component.mcash.history.McashHistoryFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    // McashMyAccountInfoEditFragment is served by McashMyAccountInfoEditInjector.Builder.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit.McashMyAccountInfoEditFragment::class)
    abstract fun mcashMyAccountInfoEditFragment(factory: com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit.McashMyAccountInfoEditInjector.Builder): AndroidInjector.Factory<*>

    // McashMyAccountInfoFragment uses McashMyAccountInfoInjector; the edit fragment and the view
    // fragment are distinct keys.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.mcash.myaccountinfo.McashMyAccountInfoFragment::class)
    abstract fun mcashMyAccountInfoFragment(factory: com.melvarel.agentapp.v3.component.mcash.myaccountinfo.McashMyAccountInfoInjector.Builder): AndroidInjector.Factory<*>

    // McashAdjustmentFragment is keyed to AdjustmentFragmentSubcomponent from the mcash.adjustment
    // package.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.mcash.adjustment.McashAdjustmentFragment::class)
    abstract fun mcashAdjustmentFragment(factory: com.melvarel.agentapp.v3.component.mcash.adjustment.AdjustmentFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    // McashAdjustmentFilterDialog uses McashAdjustmentSubcomponent, not the fragment's
    // AdjustmentFragmentSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.mcash.adjustment.McashAdjustmentFilterDialog::class)
    abstract fun mcashAdjustmentFilterDialog(factory: com.melvarel.agentapp.v3.component.mcash.adjustment.McashAdjustmentSubcomponent.Builder): AndroidInjector.Factory<*>

    // For NoticeDetailFragment, the Builder of NoticeDetailComponent creates the fragment's
    // injector.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.notice.detail.NoticeDetailFragment::class)
    abstract fun noticeDetailFragment(factory: com.melvarel.agentapp.v3.component.notice.detail.NoticeDetailComponent.Builder): AndroidInjector.Factory<*>

    // NoticeListFragment uses NoticeListComponent, so the notice list and the notice detail are
    // injected separately.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.notice.list.NoticeListFragment::class)
    abstract fun noticeListFragment(factory: com.melvarel.agentapp.v3.component.notice.list.NoticeListComponent.Builder): AndroidInjector.Factory<*>

    // SingleFragmentDaggerMvRxActivity uses MvRxActivityInjector.Factory; because keys are exact
    // classes, any subclass of this activity needs its own entry.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.base.SingleFragmentDaggerMvRxActivity::class)
    abstract fun singleFragmentDaggerMvRxActivity(factory: com.melvarel.agentapp.v3.base.MvRxActivityInjector.Factory): AndroidInjector.Factory<*>

    // SingleFragmentDaggerReduxActivity uses ReduxActivityInjector.Factory, under the same
    // exact-class rule.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.base.SingleFragmentDaggerReduxActivity::class)
    abstract fun singleFragmentDaggerReduxActivity(factory: com.melvarel.agentapp.v3.base.ReduxActivityInjector.Factory): AndroidInjector.Factory<*>

    // MiviRioSelectorFragment, from the mivirio.selector package, uses
    // MiviRioSelectorSubcomponent.Factory.
    @Binds
    @IntoMap
    @ClassKey(mivirio.selector.MiviRioSelectorFragment::class)
    abstract fun miviRioSelectorFragment(factory: mivirio.selector.MiviRioSelectorSubcomponent.Factory): AndroidInjector.Factory<*>

    // SyveRioFragment, from syverio.ui, is served by SyveRioSubcomponent.Factory.
    @Binds
    @IntoMap
    @ClassKey(syverio.ui.SyveRioFragment::class)
    abstract fun syveRioFragment(factory: syverio.ui.SyveRioSubcomponent.Factory): AndroidInjector.Factory<*>

    // ChangePasswordFragment2 is the keyed class for ChangePasswordComponent, so only that exact
    // class gets this injector.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.changepassword.ChangePasswordFragment2::class)
    abstract fun changePasswordFragment2(factory: com.melvarel.agentapp.v3.component.changepassword.ChangePasswordComponent.Builder): AndroidInjector.Factory<*>

    // PasswordChangeRequiredFragment uses PasswordChangeRequiredComponent, the last subcomponent
    // in the list at the top of the module.
    @Binds
    @IntoMap
    @ClassKey(com.melvarel.agentapp.v3.component.changepassword.PasswordChangeRequiredFragment::class)
    abstract fun passwordChangeRequiredFragment(factory: com.melvarel.agentapp.v3.component.changepassword.PasswordChangeRequiredComponent.Builder): AndroidInjector.Factory<*>
}
