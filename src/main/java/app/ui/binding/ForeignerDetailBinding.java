/*
 * Holds typed references to the views of one form whose root is a ConstraintLayout: text inputs,
 * address and visa buttons, three grids, and a set of TextViews whose ids start with wrong. An
 * instance can only come from bind(), which resolves 37 ids under the given root in a fixed order
 * and hands them to the private constructor. If any id is absent, bind() stops at that one and
 * throws, so a returned binding never holds a null field. Callers then read the public final
 * fields directly, and no view is looked up again later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class ForeignerDetailBinding implements ViewBinding {
  /**
   * Same object as the View given to bind(), narrowed to ConstraintLayout. It is taken as passed,
   * not found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText addressDetailEditText;

  @NonNull
  public final AppCompatTextView addressRoadText;

  @NonNull
  public final Button addressSearchButton;

  @NonNull
  public final AppCompatTextView addressZipCodeText;

  @NonNull
  public final Button completeButton;

  /**
   * The scroll container is resolved from rootView like every other view. Views inside it are also
   * found from rootView, because findViewById searches the whole subtree, so no field depends on
   * contentView being resolved first.
   */
  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final TextView dashText;

  @NonNull
  public final TextView dashText2;

  @NonNull
  public final ClearEditText dateOfBirthEditText;

  /**
   * One of three separate GridLayout fields; foreignerGridLayout, gridLayout and
   * standardGridLayout each need their own id in the layout. A missing one fails bind() even if
   * the others exist.
   */
  @NonNull
  public final GridLayout foreignerGridLayout;

  @NonNull
  public final ConstraintLayout foreignerNationLayout;

  @NonNull
  public final ClearEditText foreignerNumberEditText;

  @NonNull
  public final ConstraintLayout foreignerNumberLayout;

  /**
   * Required alongside foreignerNumberEditText because both ids must resolve, so a layout that
   * carries only the masked field or only the plain field cannot be bound.
   */
  @NonNull
  public final ClearEditText foreignerNumberMaskingEditText;

  @NonNull
  public final TextView foreignerNumberText;

  @NonNull
  public final AppCompatTextView foreignerTextView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ClearEditText nameText;

  @NonNull
  public final LinearLayoutCompat nationSelectionLayout;

  @NonNull
  public final AppCompatTextView nationSelectionText;

  @NonNull
  public final AppCompatTextView nativeTextView;

  @NonNull
  public final ClearEditText phoneNumberText;

  @NonNull
  public final TextView reportHeaderLabel;

  @NonNull
  public final ConstraintLayout socialSecurityNumberLayout;

  /**
   * Unlike the foreigner number, there is no plain social security edit field here, only this
   * masked one plus socialSecurityText, and bind() requires all of them.
   */
  @NonNull
  public final ClearEditText socialSecurityNumberMaskingEditText;

  @NonNull
  public final TextView socialSecurityText;

  @NonNull
  public final GridLayout standardGridLayout;

  @NonNull
  public final AppCompatTextView statusOfResidenceText;

  @NonNull
  public final TextView visaCategory;

  /**
   * Resolved from R.id.visaInfoBtn, so the layout id and this field name differ, and renaming one
   * does not rename the other.
   */
  @NonNull
  public final Button visaInfoButton;

  /**
   * The seven TextViews from here to wrongSocialSecurityNumberText get no special handling in this
   * class. Like every other field, each must exist for bind() to succeed.
   */
  @NonNull
  public final TextView wrongAddressText;

  @NonNull
  public final TextView wrongForeignerNationText;

  @NonNull
  public final TextView wrongForeignerNumberText;

  @NonNull
  public final TextView wrongForeignerVisaText;

  @NonNull
  public final TextView wrongNameText;

  @NonNull
  public final TextView wrongPhoneNumberText;

  @NonNull
  public final TextView wrongSocialSecurityNumberText;

  /**
   * Private so that every instance comes from bind(), which has already checked each argument for
   * null. The constructor itself only stores the 38 references in the fields.
   */
  private ForeignerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText addressDetailEditText, @NonNull AppCompatTextView addressRoadText,
      @NonNull Button addressSearchButton, @NonNull AppCompatTextView addressZipCodeText,
      @NonNull Button completeButton, @NonNull NestedScrollView contentView,
      @NonNull TextView dashText, @NonNull TextView dashText2,
      @NonNull ClearEditText dateOfBirthEditText, @NonNull GridLayout foreignerGridLayout,
      @NonNull ConstraintLayout foreignerNationLayout, @NonNull ClearEditText foreignerNumberEditText,
      @NonNull ConstraintLayout foreignerNumberLayout,
      @NonNull ClearEditText foreignerNumberMaskingEditText, @NonNull TextView foreignerNumberText,
      @NonNull AppCompatTextView foreignerTextView, @NonNull GridLayout gridLayout,
      @NonNull ClearEditText nameText, @NonNull LinearLayoutCompat nationSelectionLayout,
      @NonNull AppCompatTextView nationSelectionText, @NonNull AppCompatTextView nativeTextView,
      @NonNull ClearEditText phoneNumberText, @NonNull TextView reportHeaderLabel,
      @NonNull ConstraintLayout socialSecurityNumberLayout,
      @NonNull ClearEditText socialSecurityNumberMaskingEditText,
      @NonNull TextView socialSecurityText, @NonNull GridLayout standardGridLayout,
      @NonNull AppCompatTextView statusOfResidenceText, @NonNull TextView visaCategory,
      @NonNull Button visaInfoButton, @NonNull TextView wrongAddressText,
      @NonNull TextView wrongForeignerNationText, @NonNull TextView wrongForeignerNumberText,
      @NonNull TextView wrongForeignerVisaText, @NonNull TextView wrongNameText,
      @NonNull TextView wrongPhoneNumberText, @NonNull TextView wrongSocialSecurityNumberText) {
    this.rootView = rootView;
    this.addressDetailEditText = addressDetailEditText;
    this.addressRoadText = addressRoadText;
    this.addressSearchButton = addressSearchButton;
    this.addressZipCodeText = addressZipCodeText;
    this.completeButton = completeButton;
    this.contentView = contentView;
    this.dashText = dashText;
    this.dashText2 = dashText2;
    this.dateOfBirthEditText = dateOfBirthEditText;
    this.foreignerGridLayout = foreignerGridLayout;
    this.foreignerNationLayout = foreignerNationLayout;
    this.foreignerNumberEditText = foreignerNumberEditText;
    this.foreignerNumberLayout = foreignerNumberLayout;
    this.foreignerNumberMaskingEditText = foreignerNumberMaskingEditText;
    this.foreignerNumberText = foreignerNumberText;
    this.foreignerTextView = foreignerTextView;
    this.gridLayout = gridLayout;
    this.nameText = nameText;
    this.nationSelectionLayout = nationSelectionLayout;
    this.nationSelectionText = nationSelectionText;
    this.nativeTextView = nativeTextView;
    this.phoneNumberText = phoneNumberText;
    this.reportHeaderLabel = reportHeaderLabel;
    this.socialSecurityNumberLayout = socialSecurityNumberLayout;
    this.socialSecurityNumberMaskingEditText = socialSecurityNumberMaskingEditText;
    this.socialSecurityText = socialSecurityText;
    this.standardGridLayout = standardGridLayout;
    this.statusOfResidenceText = statusOfResidenceText;
    this.visaCategory = visaCategory;
    this.visaInfoButton = visaInfoButton;
    this.wrongAddressText = wrongAddressText;
    this.wrongForeignerNationText = wrongForeignerNationText;
    this.wrongForeignerNumberText = wrongForeignerNumberText;
    this.wrongForeignerVisaText = wrongForeignerVisaText;
    this.wrongNameText = wrongNameText;
    this.wrongPhoneNumberText = wrongPhoneNumberText;
    this.wrongSocialSecurityNumberText = wrongSocialSecurityNumberText;
  }

  /**
   * Narrows ViewBinding.getRoot() from View to ConstraintLayout through a covariant return, so
   * callers can use constraint methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated root of this form. findViewById also matches rootView itself and descends
   * through every nested group, so views may sit at any depth; if an id occurs more than once in
   * the tree, only the first match found is bound. A root that is not a ConstraintLayout passes
   * all lookups and fails only at the final cast, with ClassCastException.
   */
  @NonNull
  public static ForeignerDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the error path after the block can still read the
    // id of the lookup that failed.
    int id;
    // Every step sets id before searching, so a break leaves id naming the missing view. For
    // example, if the first eight views exist but dateOfBirthEditText does not, the ninth lookup
    // breaks with id equal to R.id.dateOfBirthEditText, and the remaining 28 ids are never
    // searched.
    missingId: {
      id = R.id.addressDetailEditText;
      // The cast runs before the null check. A null result casts without error and is caught
      // below, while a view that has this id but another class throws ClassCastException here
      // instead of reaching the missing-id message.
      ClearEditText addressDetailEditText = (ClearEditText) rootView.findViewById(id);
      if (addressDetailEditText == null) {
        break missingId;
      }

      id = R.id.addressRoadText;
      AppCompatTextView addressRoadText = (AppCompatTextView) rootView.findViewById(id);
      if (addressRoadText == null) {
        break missingId;
      }

      id = R.id.addressSearchButton;
      Button addressSearchButton = (Button) rootView.findViewById(id);
      if (addressSearchButton == null) {
        break missingId;
      }

      id = R.id.addressZipCodeText;
      AppCompatTextView addressZipCodeText = (AppCompatTextView) rootView.findViewById(id);
      if (addressZipCodeText == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = (Button) rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = (NestedScrollView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dashText;
      TextView dashText = (TextView) rootView.findViewById(id);
      if (dashText == null) {
        break missingId;
      }

      id = R.id.dashText2;
      TextView dashText2 = (TextView) rootView.findViewById(id);
      if (dashText2 == null) {
        break missingId;
      }

      id = R.id.dateOfBirthEditText;
      ClearEditText dateOfBirthEditText = (ClearEditText) rootView.findViewById(id);
      if (dateOfBirthEditText == null) {
        break missingId;
      }

      id = R.id.foreignerGridLayout;
      GridLayout foreignerGridLayout = (GridLayout) rootView.findViewById(id);
      if (foreignerGridLayout == null) {
        break missingId;
      }

      id = R.id.foreignerNationLayout;
      ConstraintLayout foreignerNationLayout = (ConstraintLayout) rootView.findViewById(id);
      if (foreignerNationLayout == null) {
        break missingId;
      }

      id = R.id.foreignerNumberEditText;
      ClearEditText foreignerNumberEditText = (ClearEditText) rootView.findViewById(id);
      if (foreignerNumberEditText == null) {
        break missingId;
      }

      id = R.id.foreignerNumberLayout;
      ConstraintLayout foreignerNumberLayout = (ConstraintLayout) rootView.findViewById(id);
      if (foreignerNumberLayout == null) {
        break missingId;
      }

      id = R.id.foreignerNumberMaskingEditText;
      ClearEditText foreignerNumberMaskingEditText = (ClearEditText) rootView.findViewById(id);
      if (foreignerNumberMaskingEditText == null) {
        break missingId;
      }

      id = R.id.foreignerNumberText;
      TextView foreignerNumberText = (TextView) rootView.findViewById(id);
      if (foreignerNumberText == null) {
        break missingId;
      }

      id = R.id.foreignerTextView;
      AppCompatTextView foreignerTextView = (AppCompatTextView) rootView.findViewById(id);
      if (foreignerTextView == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = (GridLayout) rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      ClearEditText nameText = (ClearEditText) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The cast must match the layout's element class: a plain LinearLayout under this id would
      // throw ClassCastException, since LinearLayoutCompat is not its superclass.
      id = R.id.nationSelectionLayout;
      LinearLayoutCompat nationSelectionLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (nationSelectionLayout == null) {
        break missingId;
      }

      id = R.id.nationSelectionText;
      AppCompatTextView nationSelectionText = (AppCompatTextView) rootView.findViewById(id);
      if (nationSelectionText == null) {
        break missingId;
      }

      id = R.id.nativeTextView;
      AppCompatTextView nativeTextView = (AppCompatTextView) rootView.findViewById(id);
      if (nativeTextView == null) {
        break missingId;
      }

      id = R.id.phoneNumberText;
      ClearEditText phoneNumberText = (ClearEditText) rootView.findViewById(id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.reportHeaderLabel;
      TextView reportHeaderLabel = (TextView) rootView.findViewById(id);
      if (reportHeaderLabel == null) {
        break missingId;
      }

      id = R.id.socialSecurityNumberLayout;
      ConstraintLayout socialSecurityNumberLayout = (ConstraintLayout) rootView.findViewById(id);
      if (socialSecurityNumberLayout == null) {
        break missingId;
      }

      id = R.id.socialSecurityNumberMaskingEditText;
      ClearEditText socialSecurityNumberMaskingEditText = (ClearEditText) rootView.findViewById(id);
      if (socialSecurityNumberMaskingEditText == null) {
        break missingId;
      }

      id = R.id.socialSecurityText;
      TextView socialSecurityText = (TextView) rootView.findViewById(id);
      if (socialSecurityText == null) {
        break missingId;
      }

      id = R.id.standardGridLayout;
      GridLayout standardGridLayout = (GridLayout) rootView.findViewById(id);
      if (standardGridLayout == null) {
        break missingId;
      }

      id = R.id.statusOfResidenceText;
      AppCompatTextView statusOfResidenceText = (AppCompatTextView) rootView.findViewById(id);
      if (statusOfResidenceText == null) {
        break missingId;
      }

      id = R.id.visaCategory;
      TextView visaCategory = (TextView) rootView.findViewById(id);
      if (visaCategory == null) {
        break missingId;
      }

      // The only lookup whose resource id name, visaInfoBtn, differs from the local variable and
      // field name visaInfoButton.
      id = R.id.visaInfoBtn;
      Button visaInfoButton = (Button) rootView.findViewById(id);
      if (visaInfoButton == null) {
        break missingId;
      }

      // The seven lookups of wrong-prefixed ids run last. When several views are absent, the error
      // reports the earliest one in this sequence, so it never names one from this group if an
      // earlier id is also missing.
      id = R.id.wrongAddressText;
      TextView wrongAddressText = (TextView) rootView.findViewById(id);
      if (wrongAddressText == null) {
        break missingId;
      }

      id = R.id.wrongForeignerNationText;
      TextView wrongForeignerNationText = (TextView) rootView.findViewById(id);
      if (wrongForeignerNationText == null) {
        break missingId;
      }

      id = R.id.wrongForeignerNumberText;
      TextView wrongForeignerNumberText = (TextView) rootView.findViewById(id);
      if (wrongForeignerNumberText == null) {
        break missingId;
      }

      id = R.id.wrongForeignerVisaText;
      TextView wrongForeignerVisaText = (TextView) rootView.findViewById(id);
      if (wrongForeignerVisaText == null) {
        break missingId;
      }

      id = R.id.wrongNameText;
      TextView wrongNameText = (TextView) rootView.findViewById(id);
      if (wrongNameText == null) {
        break missingId;
      }

      id = R.id.wrongPhoneNumberText;
      TextView wrongPhoneNumberText = (TextView) rootView.findViewById(id);
      if (wrongPhoneNumberText == null) {
        break missingId;
      }

      id = R.id.wrongSocialSecurityNumberText;
      TextView wrongSocialSecurityNumberText = (TextView) rootView.findViewById(id);
      if (wrongSocialSecurityNumberText == null) {
        break missingId;
      }

      // Reached only after all 37 lookups succeed. Arguments are positional and many share a type,
      // such as TextView or ClearEditText, so swapping two of the same type still compiles but
      // puts each view in the other's field; the order here must track the constructor's parameter
      // list.
      return new ForeignerDetailBinding((ConstraintLayout) rootView, addressDetailEditText,
          addressRoadText, addressSearchButton, addressZipCodeText, completeButton, contentView,
          dashText, dashText2, dateOfBirthEditText, foreignerGridLayout, foreignerNationLayout,
          foreignerNumberEditText, foreignerNumberLayout, foreignerNumberMaskingEditText,
          foreignerNumberText, foreignerTextView, gridLayout, nameText, nationSelectionLayout,
          nationSelectionText, nativeTextView, phoneNumberText, reportHeaderLabel,
          socialSecurityNumberLayout, socialSecurityNumberMaskingEditText, socialSecurityText,
          standardGridLayout, statusOfResidenceText, visaCategory, visaInfoButton,
          wrongAddressText, wrongForeignerNationText, wrongForeignerNumberText,
          wrongForeignerVisaText, wrongNameText, wrongPhoneNumberText,
          wrongSocialSecurityNumberText);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message ends in
    // something like id/wrongNameText. An id with no resource entry would make this call throw
    // Resources.NotFoundException rather than the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence is reported as a NullPointerException even though nothing was dereferenced, so
    // code that handles missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
