/*
 * Gives typed, named access to the views of one layout whose root is a CoordinatorLayout, so
 * callers read fields instead of repeating lookups. The static bind method walks a fixed list of
 * ids under a root view and stops at the first id with no view. Otherwise it passes each found
 * view, plus a nested PartialLoadingBinding built from one subtree, to the private constructor.
 * The root is kept privately for getRoot and is also exposed as the coordinatorLayout field. Every
 * field is final and set once, so views that are rebuilt need a fresh bind call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class AgentProfileBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. It is the same object as coordinatorLayout,
   * because bind casts the single root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is non-null once bind returns, because bind throws before construction
   * if any lookup fails. The declared type must match the view in the layout, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView addressEditBtn;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView agentNumberText;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final AppCompatImageView certNameEditBtn;

  @NonNull
  public final TextView certNameText;

  @NonNull
  public final LinearLayout changePasswordButton;

  @NonNull
  public final TextView companyNameText;

  @NonNull
  public final TextView contractTypeText;

  @NonNull
  public final AppCompatImageView emailEditBtn;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final AppCompatImageView emergencyContactEditBtn;

  @NonNull
  public final TextView emergencyContactText;

  /**
   * Declared as plain View, so a view of any class under this id satisfies the lookup, and only
   * View methods are available without a cast.
   */
  @NonNull
  public final View employmentInsuranceDivider;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final AppCompatImageView insuranceInfoEditBtn;

  @NonNull
  public final TextView insuranceInfoText;

  @NonNull
  public final TextView joinedDateText;

  @NonNull
  public final AppCompatImageView licenseInfoEditBtn;

  @NonNull
  public final TextView licenseInfoText;

  @NonNull
  public final TextView licenseWarningLabel;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final View orderCountLimitDivider;

  @NonNull
  public final TextView orderCountLimitText;

  @NonNull
  public final TextView orderCountLimitTitle;

  /**
   * Holds a nested binding rather than a view. bind finds the included subtree by its id and keeps
   * only the result of PartialLoadingBinding.bind on it, so that subtree's contents are reached
   * through this object.
   */
  @NonNull
  public final PartialLoadingBinding partialLoadingProgress;

  @NonNull
  public final AppCompatImageView phoneNumberEditBtn;

  @NonNull
  public final TextView phoneNumberText;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it and getRoot()
   * return the same instance.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView cyvoLiaImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final NestedScrollView validContentView;

  @NonNull
  public final AppCompatImageView withholdingGuideBtn;

  @NonNull
  public final TextView withholdingText;

  /**
   * Stores each argument in the field of the same name, and only bind calls it. The parameters are
   * positional and many share a type (TextView, AppCompatImageView), so swapping two of them in
   * the call still compiles and silently binds fields to the wrong views.
   */
  private AgentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView addressEditBtn, @NonNull TextView addressText,
      @NonNull TextView agentNumberText, @NonNull AppBarLayout appbar,
      @NonNull TextView birthdayText, @NonNull AppCompatImageView certNameEditBtn,
      @NonNull TextView certNameText, @NonNull LinearLayout changePasswordButton,
      @NonNull TextView companyNameText, @NonNull TextView contractTypeText,
      @NonNull AppCompatImageView emailEditBtn, @NonNull TextView emailText,
      @NonNull AppCompatImageView emergencyContactEditBtn,
      @NonNull TextView emergencyContactText, @NonNull View employmentInsuranceDivider,
      @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull AppCompatImageView insuranceInfoEditBtn, @NonNull TextView insuranceInfoText,
      @NonNull TextView joinedDateText, @NonNull AppCompatImageView licenseInfoEditBtn,
      @NonNull TextView licenseInfoText, @NonNull TextView licenseWarningLabel,
      @NonNull Button logoutButton, @NonNull View orderCountLimitDivider,
      @NonNull TextView orderCountLimitText, @NonNull TextView orderCountLimitTitle,
      @NonNull PartialLoadingBinding partialLoadingProgress,
      @NonNull AppCompatImageView phoneNumberEditBtn, @NonNull TextView phoneNumberText,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView cyvoLiaImageView,
      @NonNull Toolbar toolbar, @NonNull TextView userIdText, @NonNull TextView userNameText,
      @NonNull NestedScrollView validContentView, @NonNull AppCompatImageView withholdingGuideBtn,
      @NonNull TextView withholdingText) {
    this.rootView = rootView;
    this.addressEditBtn = addressEditBtn;
    this.addressText = addressText;
    this.agentNumberText = agentNumberText;
    this.appbar = appbar;
    this.birthdayText = birthdayText;
    this.certNameEditBtn = certNameEditBtn;
    this.certNameText = certNameText;
    this.changePasswordButton = changePasswordButton;
    this.companyNameText = companyNameText;
    this.contractTypeText = contractTypeText;
    this.emailEditBtn = emailEditBtn;
    this.emailText = emailText;
    this.emergencyContactEditBtn = emergencyContactEditBtn;
    this.emergencyContactText = emergencyContactText;
    this.employmentInsuranceDivider = employmentInsuranceDivider;
    this.errorText = errorText;
    this.errorView = errorView;
    this.insuranceInfoEditBtn = insuranceInfoEditBtn;
    this.insuranceInfoText = insuranceInfoText;
    this.joinedDateText = joinedDateText;
    this.licenseInfoEditBtn = licenseInfoEditBtn;
    this.licenseInfoText = licenseInfoText;
    this.licenseWarningLabel = licenseWarningLabel;
    this.logoutButton = logoutButton;
    this.orderCountLimitDivider = orderCountLimitDivider;
    this.orderCountLimitText = orderCountLimitText;
    this.orderCountLimitTitle = orderCountLimitTitle;
    this.partialLoadingProgress = partialLoadingProgress;
    this.phoneNumberEditBtn = phoneNumberEditBtn;
    this.phoneNumberText = phoneNumberText;
    this.coordinatorLayout = coordinatorLayout;
    this.cyvoLiaImageView = cyvoLiaImageView;
    this.toolbar = toolbar;
    this.userIdText = userIdText;
    this.userNameText = userNameText;
    this.validContentView = validContentView;
    this.withholdingGuideBtn = withholdingGuideBtn;
    this.withholdingText = withholdingText;
  }

  /**
   * Returns the root given to bind, narrowed to CoordinatorLayout as a covariant override of the
   * interface's View-returning method.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is an already inflated CoordinatorLayout that holds every listed id in
   * its own subtree, since findViewById searches the view and its descendants. Each call builds a
   * new binding; nothing is inflated, attached or cached here.
   */
  @NonNull
  public static AgentProfileBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump past the return with break and land on the
    // error code below, with id still set to the failing lookup. Lookups run in the order written,
    // so only the first missing view is reported. For example, if both addressText and toolbar are
    // absent, the message names addressText and toolbar is never searched.
    missingId: {
      id = R.id.addressEditBtn;
      // findViewById is generic, so the result is cast to the variable's type here. A view of
      // another class under this id throws ClassCastException instead of taking the break path.
      AppCompatImageView addressEditBtn = rootView.findViewById(id);
      if (addressEditBtn == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.agentNumberText;
      TextView agentNumberText = rootView.findViewById(id);
      if (agentNumberText == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.birthdayText;
      TextView birthdayText = rootView.findViewById(id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.certNameEditBtn;
      AppCompatImageView certNameEditBtn = rootView.findViewById(id);
      if (certNameEditBtn == null) {
        break missingId;
      }

      id = R.id.certNameText;
      TextView certNameText = rootView.findViewById(id);
      if (certNameText == null) {
        break missingId;
      }

      id = R.id.changePasswordButton;
      LinearLayout changePasswordButton = rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.companyNameText;
      TextView companyNameText = rootView.findViewById(id);
      if (companyNameText == null) {
        break missingId;
      }

      id = R.id.contractTypeText;
      TextView contractTypeText = rootView.findViewById(id);
      if (contractTypeText == null) {
        break missingId;
      }

      id = R.id.emailEditBtn;
      AppCompatImageView emailEditBtn = rootView.findViewById(id);
      if (emailEditBtn == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.emergencyContactEditBtn;
      AppCompatImageView emergencyContactEditBtn = rootView.findViewById(id);
      if (emergencyContactEditBtn == null) {
        break missingId;
      }

      id = R.id.emergencyContactText;
      TextView emergencyContactText = rootView.findViewById(id);
      if (emergencyContactText == null) {
        break missingId;
      }

      id = R.id.employmentInsuranceDivider;
      View employmentInsuranceDivider = rootView.findViewById(id);
      if (employmentInsuranceDivider == null) {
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

      id = R.id.insuranceInfoEditBtn;
      AppCompatImageView insuranceInfoEditBtn = rootView.findViewById(id);
      if (insuranceInfoEditBtn == null) {
        break missingId;
      }

      id = R.id.insuranceInfoText;
      TextView insuranceInfoText = rootView.findViewById(id);
      if (insuranceInfoText == null) {
        break missingId;
      }

      id = R.id.joinedDateText;
      TextView joinedDateText = rootView.findViewById(id);
      if (joinedDateText == null) {
        break missingId;
      }

      id = R.id.licenseInfoEditBtn;
      AppCompatImageView licenseInfoEditBtn = rootView.findViewById(id);
      if (licenseInfoEditBtn == null) {
        break missingId;
      }

      id = R.id.licenseInfoText;
      TextView licenseInfoText = rootView.findViewById(id);
      if (licenseInfoText == null) {
        break missingId;
      }

      id = R.id.licenseWarningLabel;
      TextView licenseWarningLabel = rootView.findViewById(id);
      if (licenseWarningLabel == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.orderCountLimitDivider;
      View orderCountLimitDivider = rootView.findViewById(id);
      if (orderCountLimitDivider == null) {
        break missingId;
      }

      id = R.id.orderCountLimitText;
      TextView orderCountLimitText = rootView.findViewById(id);
      if (orderCountLimitText == null) {
        break missingId;
      }

      id = R.id.orderCountLimitTitle;
      TextView orderCountLimitTitle = rootView.findViewById(id);
      if (orderCountLimitTitle == null) {
        break missingId;
      }

      id = R.id.partial_loading_progress;
      // Looked up as a plain View because it is only the root of a nested layout. It is handed to
      // PartialLoadingBinding.bind on the next step, and only that result is kept.
      View partialLoadingProgress = rootView.findViewById(id);
      if (partialLoadingProgress == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any exception it raises
      // surfaces before later ids such as phoneNumberEditBtn are checked.
      PartialLoadingBinding binding_partialLoadingProgress = PartialLoadingBinding.bind(partialLoadingProgress);

      id = R.id.phoneNumberEditBtn;
      AppCompatImageView phoneNumberEditBtn = rootView.findViewById(id);
      if (phoneNumberEditBtn == null) {
        break missingId;
      }

      id = R.id.phoneNumberText;
      TextView phoneNumberText = rootView.findViewById(id);
      if (phoneNumberText == null) {
        break missingId;
      }

      // No id is assigned and no null check is made, because this is the root itself. A root that
      // is not a CoordinatorLayout throws ClassCastException here rather than the missing-view
      // error, after all earlier lookups have already succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.cyvoLiaImageView;
      ImageView cyvoLiaImageView = rootView.findViewById(id);
      if (cyvoLiaImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userIdText;
      TextView userIdText = rootView.findViewById(id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.validContentView;
      NestedScrollView validContentView = rootView.findViewById(id);
      if (validContentView == null) {
        break missingId;
      }

      id = R.id.withholdingGuideBtn;
      AppCompatImageView withholdingGuideBtn = rootView.findViewById(id);
      if (withholdingGuideBtn == null) {
        break missingId;
      }

      id = R.id.withholdingText;
      TextView withholdingText = rootView.findViewById(id);
      if (withholdingText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private field, so
      // rootView and coordinatorLayout end up holding one object.
      return new AgentProfileBinding((CoordinatorLayout) rootView, addressEditBtn, addressText,
          agentNumberText, appbar, birthdayText, certNameEditBtn, certNameText,
          changePasswordButton, companyNameText, contractTypeText, emailEditBtn, emailText,
          emergencyContactEditBtn, emergencyContactText, employmentInsuranceDivider, errorText,
          errorView, insuranceInfoEditBtn, insuranceInfoText, joinedDateText, licenseInfoEditBtn,
          licenseInfoText, licenseWarningLabel, logoutButton, orderCountLimitDivider,
          orderCountLimitText, orderCountLimitTitle, binding_partialLoadingProgress,
          phoneNumberEditBtn, phoneNumberText, coordinatorLayout, cyvoLiaImageView, toolbar,
          userIdText, userNameText, validContentView, withholdingGuideBtn, withholdingText);
    }
    // id still holds the failing lookup's id, because each step assigns it before searching.
    // getResourceName returns the full package:type/entry form. The local String may reuse the
    // label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the resource name appended, so a layout that lacks a
    // bound id fails at bind time rather than later, at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
