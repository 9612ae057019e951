/*
 * Binds the destination section of an order detail layout with a ConstraintLayout root. inflate
 * builds the view tree from the layout resource and passes its root to bind. bind looks up
 * twenty-two children by id in a fixed order, stops at the first one not found and names it in a
 * NullPointerException. When all are found, the private constructor stores them with the root in
 * final fields that callers read directly. rootLayout is not looked up but taken from the root
 * itself, so it and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderDetailDestBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the return type so callers get a
   * ConstraintLayout without casting.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout destAddressLayout;

  @NonNull
  public final LinearLayout destAddressNameFrame;

  @NonNull
  public final ScalableTextView destAddressNameText;

  @NonNull
  public final ScalableTextView destAddressOnMapText;

  @NonNull
  public final LinearLayout destAddressSwitch;

  @NonNull
  public final ScalableTextView destAddressSwitchNew;

  @NonNull
  public final ScalableTextView destAddressSwitchOld;

  /**
   * A Barrier is a ConstraintLayout helper view, found by id like any other child.
   */
  @NonNull
  public final Barrier destAddressTopFrame;

  @NonNull
  public final View destAddressTypeDivider;

  @NonNull
  public final ScalableTextView destAddressUserInputText;

  @NonNull
  public final View destDistanceDivider;

  @NonNull
  public final ConstraintLayout destDistanceFrame;

  @NonNull
  public final ScalableTextView destDistanceSuffix;

  @NonNull
  public final ScalableTextView destDistanceText;

  /**
   * Same object as root: bind casts rootView into this field rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView destIcon;

  @NonNull
  public final ScalableTextView destLabel;

  @NonNull
  public final AppCompatImageButton destNavButton;

  @NonNull
  public final AppCompatImageButton destPhoneButton;

  /**
   * Held with its app-specific indicator type. bind fails with ClassCastException if the view
   * under this id is of another class.
   */
  @NonNull
  public final OrderNotificationIndicator destUpdateIndicator;

  @NonNull
  public final ScalableTextView requiredAddressVerificationLabel;

  @NonNull
  public final FrameLayout sendMessageLayout;

  @NonNull
  public final ScalableTextView verifiedAddressLabel;

  /**
   * Only reached from bind after every child has been found, so each field is non-null for the
   * binding's life.
   */
  private OrderDetailDestBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout destAddressLayout, @NonNull LinearLayout destAddressNameFrame,
      @NonNull ScalableTextView destAddressNameText,
      @NonNull ScalableTextView destAddressOnMapText, @NonNull LinearLayout destAddressSwitch,
      @NonNull ScalableTextView destAddressSwitchNew,
      @NonNull ScalableTextView destAddressSwitchOld, @NonNull Barrier destAddressTopFrame,
      @NonNull View destAddressTypeDivider, @NonNull ScalableTextView destAddressUserInputText,
      @NonNull View destDistanceDivider, @NonNull ConstraintLayout destDistanceFrame,
      @NonNull ScalableTextView destDistanceSuffix, @NonNull ScalableTextView destDistanceText,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView destIcon,
      @NonNull ScalableTextView destLabel, @NonNull AppCompatImageButton destNavButton,
      @NonNull AppCompatImageButton destPhoneButton,
      @NonNull OrderNotificationIndicator destUpdateIndicator,
      @NonNull ScalableTextView requiredAddressVerificationLabel,
      @NonNull FrameLayout sendMessageLayout,
      @NonNull ScalableTextView verifiedAddressLabel) {
    this.root = root;
    this.destAddressLayout = destAddressLayout;
    this.destAddressNameFrame = destAddressNameFrame;
    this.destAddressNameText = destAddressNameText;
    this.destAddressOnMapText = destAddressOnMapText;
    this.destAddressSwitch = destAddressSwitch;
    this.destAddressSwitchNew = destAddressSwitchNew;
    this.destAddressSwitchOld = destAddressSwitchOld;
    this.destAddressTopFrame = destAddressTopFrame;
    this.destAddressTypeDivider = destAddressTypeDivider;
    this.destAddressUserInputText = destAddressUserInputText;
    this.destDistanceDivider = destDistanceDivider;
    this.destDistanceFrame = destDistanceFrame;
    this.destDistanceSuffix = destDistanceSuffix;
    this.destDistanceText = destDistanceText;
    this.rootLayout = rootLayout;
    this.destIcon = destIcon;
    this.destLabel = destLabel;
    this.destNavButton = destNavButton;
    this.destPhoneButton = destPhoneButton;
    this.destUpdateIndicator = destUpdateIndicator;
    this.requiredAddressVerificationLabel = requiredAddressVerificationLabel;
    this.sendMessageLayout = sendMessageLayout;
    this.verifiedAddressLabel = verifiedAddressLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Pass attachToParent true only with a non-null parent, because the view is then added with
   * parent.addView after inflation. Inflating with attach false still makes the parent available
   * for layout params, while leaving the add to the explicit call, so the root is attached at most
   * once.
   */
  @NonNull
  public static OrderDetailDestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_order_detail_dest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required id absent from the inflated layout makes this call throw, so a layout change
    // that drops a view fails as soon as the section is created.
    return bind(root);
  }

  /**
   * Callers that inflate elsewhere can call this directly. There is no explicit check here, so a
   * null rootView fails on the first findViewById call.
   */
  @NonNull
  public static OrderDetailDestBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, and success returns
    // from inside it, so the code after the block runs only on failure.
    missingId: {
      // Each step stores the id before searching, which keeps id equal to the last attempted
      // lookup; on a break it names exactly the missing view.
      id = R.id.destAddressLayout;
      LinearLayout destAddressLayout = rootView.findViewById(id);
      if (destAddressLayout == null) {
        break missingId;
      }

      id = R.id.destAddressNameFrame;
      LinearLayout destAddressNameFrame = rootView.findViewById(id);
      if (destAddressNameFrame == null) {
        break missingId;
      }

      id = R.id.destAddressNameText;
      ScalableTextView destAddressNameText = rootView.findViewById(id);
      if (destAddressNameText == null) {
        break missingId;
      }

      id = R.id.destAddressOnMapText;
      ScalableTextView destAddressOnMapText = rootView.findViewById(id);
      if (destAddressOnMapText == null) {
        break missingId;
      }

      id = R.id.destAddressSwitch;
      LinearLayout destAddressSwitch = rootView.findViewById(id);
      if (destAddressSwitch == null) {
        break missingId;
      }

      id = R.id.destAddressSwitchNew;
      ScalableTextView destAddressSwitchNew = rootView.findViewById(id);
      if (destAddressSwitchNew == null) {
        break missingId;
      }

      id = R.id.destAddressSwitchOld;
      ScalableTextView destAddressSwitchOld = rootView.findViewById(id);
      if (destAddressSwitchOld == null) {
        break missingId;
      }

      id = R.id.destAddressTopFrame;
      Barrier destAddressTopFrame = rootView.findViewById(id);
      if (destAddressTopFrame == null) {
        break missingId;
      }

      id = R.id.destAddressTypeDivider;
      View destAddressTypeDivider = rootView.findViewById(id);
      if (destAddressTypeDivider == null) {
        break missingId;
      }

      id = R.id.destAddressUserInputText;
      ScalableTextView destAddressUserInputText = rootView.findViewById(id);
      if (destAddressUserInputText == null) {
        break missingId;
      }

      id = R.id.destDistanceDivider;
      View destDistanceDivider = rootView.findViewById(id);
      if (destDistanceDivider == null) {
        break missingId;
      }

      id = R.id.destDistanceFrame;
      ConstraintLayout destDistanceFrame = rootView.findViewById(id);
      if (destDistanceFrame == null) {
        break missingId;
      }

      id = R.id.destDistanceSuffix;
      ScalableTextView destDistanceSuffix = rootView.findViewById(id);
      if (destDistanceSuffix == null) {
        break missingId;
      }

      id = R.id.destDistanceText;
      ScalableTextView destDistanceText = rootView.findViewById(id);
      if (destDistanceText == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so id still holds destDistanceText's id. A root
      // of the wrong type is reported by a ClassCastException, not by the NullPointerException
      // below.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The eight lookups after the root cast follow the same pattern, and a miss here still jumps
      // to the shared error path.
      id = R.id.destIcon;
      AppCompatImageView destIcon = rootView.findViewById(id);
      if (destIcon == null) {
        break missingId;
      }

      id = R.id.destLabel;
      ScalableTextView destLabel = rootView.findViewById(id);
      if (destLabel == null) {
        break missingId;
      }

      id = R.id.destNavButton;
      AppCompatImageButton destNavButton = rootView.findViewById(id);
      if (destNavButton == null) {
        break missingId;
      }

      id = R.id.destPhoneButton;
      AppCompatImageButton destPhoneButton = rootView.findViewById(id);
      if (destPhoneButton == null) {
        break missingId;
      }

      id = R.id.destUpdateIndicator;
      OrderNotificationIndicator destUpdateIndicator = rootView.findViewById(id);
      if (destUpdateIndicator == null) {
        break missingId;
      }

      id = R.id.requiredAddressVerificationLabel;
      ScalableTextView requiredAddressVerificationLabel = rootView.findViewById(id);
      if (requiredAddressVerificationLabel == null) {
        break missingId;
      }

      id = R.id.sendMessageLayout;
      FrameLayout sendMessageLayout = rootView.findViewById(id);
      if (sendMessageLayout == null) {
        break missingId;
      }

      id = R.id.verifiedAddressLabel;
      ScalableTextView verifiedAddressLabel = rootView.findViewById(id);
      if (verifiedAddressLabel == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // neighbours share a type, so a swap would compile and bind the wrong view.
      return new OrderDetailDestBinding((ConstraintLayout) rootView, destAddressLayout,
          destAddressNameFrame, destAddressNameText, destAddressOnMapText, destAddressSwitch,
          destAddressSwitchNew, destAddressSwitchOld, destAddressTopFrame, destAddressTypeDivider,
          destAddressUserInputText, destDistanceDivider, destDistanceFrame, destDistanceSuffix,
          destDistanceText, rootLayout, destIcon, destLabel, destNavButton, destPhoneButton,
          destUpdateIndicator, requiredAddressVerificationLabel, sendMessageLayout,
          verifiedAddressLabel);
    }
    // Converts the numeric id to its package:type/entry name; for example, a missing destIcon
    // gives a message ending in <package>:id/destIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
