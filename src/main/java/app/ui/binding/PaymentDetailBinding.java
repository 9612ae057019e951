/*
 * Binds a detail layout rooted in a RelativeLayout, resolving twenty-one child views into public
 * final fields. These are seven ScalableTextViews, eight TableRows, two LinearLayouts, a
 * RelativeLayout, two ScalableButtons and one plain View. bind checks each ID in alphabetical
 * order of its name, matching the constructor's parameter order. On the first absent ID it jumps
 * out of the labelled block to throw a NullPointerException naming that resource. Only when every
 * lookup succeeds does it cast the root and call the private constructor, so an instance never
 * carries a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PaymentDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScalableTextView amountText;

  /**
   * The approval-number, canceled-date, card-company and card-number groups are each held as a
   * divider TableRow, a second TableRow and a ScalableTextView, each bound separately.
   */
  @NonNull
  public final TableRow approvalNumberDivider;

  @NonNull
  public final TableRow approvalNumberSection;

  @NonNull
  public final ScalableTextView approvalNumberText;

  /**
   * Typed as plain View, so any kind of view with this ID satisfies the lookup.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final TableRow canceledDateDivider;

  @NonNull
  public final TableRow canceledDateTable;

  @NonNull
  public final ScalableTextView canceledDateText;

  @NonNull
  public final TableRow cardCompanyDivider;

  @NonNull
  public final TableRow cardCompanySection;

  @NonNull
  public final ScalableTextView cardCompanyText;

  @NonNull
  public final TableRow cardNumberDivider;

  @NonNull
  public final TableRow cardNumberSection;

  @NonNull
  public final ScalableTextView cardNumberText;

  @NonNull
  public final ScalableTextView dateText;

  @NonNull
  public final ScalableButton endButton;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final LinearLayout headerEndFrame;

  @NonNull
  public final RelativeLayout headerFrame;

  @NonNull
  public final ScalableTextView payMethodText;

  @NonNull
  public final ScalableButton startButton;

  /**
   * Private; bind is its only caller and passes views already checked for null, in the same order
   * as the fields.
   */
  private PaymentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ScalableTextView amountText, @NonNull TableRow approvalNumberDivider,
      @NonNull TableRow approvalNumberSection, @NonNull ScalableTextView approvalNumberText,
      @NonNull View backgroundView, @NonNull TableRow canceledDateDivider,
      @NonNull TableRow canceledDateTable, @NonNull ScalableTextView canceledDateText,
      @NonNull TableRow cardCompanyDivider, @NonNull TableRow cardCompanySection,
      @NonNull ScalableTextView cardCompanyText, @NonNull TableRow cardNumberDivider,
      @NonNull TableRow cardNumberSection, @NonNull ScalableTextView cardNumberText,
      @NonNull ScalableTextView dateText, @NonNull ScalableButton endButton,
      @NonNull LinearLayout frame, @NonNull LinearLayout headerEndFrame,
      @NonNull RelativeLayout headerFrame, @NonNull ScalableTextView payMethodText,
      @NonNull ScalableButton startButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.approvalNumberDivider = approvalNumberDivider;
    this.approvalNumberSection = approvalNumberSection;
    this.approvalNumberText = approvalNumberText;
    this.backgroundView = backgroundView;
    this.canceledDateDivider = canceledDateDivider;
    this.canceledDateTable = canceledDateTable;
    this.canceledDateText = canceledDateText;
    this.cardCompanyDivider = cardCompanyDivider;
    this.cardCompanySection = cardCompanySection;
    this.cardCompanyText = cardCompanyText;
    this.cardNumberDivider = cardNumberDivider;
    this.cardNumberSection = cardNumberSection;
    this.cardNumberText = cardNumberText;
    this.dateText = dateText;
    this.endButton = endButton;
    this.frame = frame;
    this.headerEndFrame = headerEndFrame;
    this.headerFrame = headerFrame;
    this.payMethodText = payMethodText;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up. Because it is assigned before each findViewById, a
    // break leaves it pointing at the failed lookup.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return at its end and
    // landing on the error path.
    missingId: {
      id = R.id.amountText;
      // findViewById searches the root and its descendants, and the assignment casts the result. A
      // view with this ID but an unrelated type throws ClassCastException rather than the
      // missing-view error.
      ScalableTextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.approvalNumberDivider;
      TableRow approvalNumberDivider = rootView.findViewById(id);
      if (approvalNumberDivider == null) {
        break missingId;
      }

      id = R.id.approvalNumberSection;
      TableRow approvalNumberSection = rootView.findViewById(id);
      if (approvalNumberSection == null) {
        break missingId;
      }

      id = R.id.approvalNumberText;
      ScalableTextView approvalNumberText = rootView.findViewById(id);
      if (approvalNumberText == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      // The only lookup that accepts any view type, matching the field's plain View type.
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.canceledDateDivider;
      TableRow canceledDateDivider = rootView.findViewById(id);
      if (canceledDateDivider == null) {
        break missingId;
      }

      id = R.id.canceledDateTable;
      TableRow canceledDateTable = rootView.findViewById(id);
      if (canceledDateTable == null) {
        break missingId;
      }

      id = R.id.canceledDateText;
      ScalableTextView canceledDateText = rootView.findViewById(id);
      if (canceledDateText == null) {
        break missingId;
      }

      id = R.id.cardCompanyDivider;
      TableRow cardCompanyDivider = rootView.findViewById(id);
      if (cardCompanyDivider == null) {
        break missingId;
      }

      id = R.id.cardCompanySection;
      TableRow cardCompanySection = rootView.findViewById(id);
      if (cardCompanySection == null) {
        break missingId;
      }

      id = R.id.cardCompanyText;
      ScalableTextView cardCompanyText = rootView.findViewById(id);
      if (cardCompanyText == null) {
        break missingId;
      }

      id = R.id.cardNumberDivider;
      TableRow cardNumberDivider = rootView.findViewById(id);
      if (cardNumberDivider == null) {
        break missingId;
      }

      id = R.id.cardNumberSection;
      TableRow cardNumberSection = rootView.findViewById(id);
      if (cardNumberSection == null) {
        break missingId;
      }

      id = R.id.cardNumberText;
      ScalableTextView cardNumberText = rootView.findViewById(id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.dateText;
      ScalableTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.endButton;
      // The found view must be a ScalableButton or a subclass of it, or the assignment's cast
      // fails.
      ScalableButton endButton = rootView.findViewById(id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.frame;
      LinearLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      // headerEndFrame sorts before headerFrame because uppercase E precedes F, which is why it is
      // checked first.
      id = R.id.headerEndFrame;
      LinearLayout headerEndFrame = rootView.findViewById(id);
      if (headerEndFrame == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      RelativeLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.payMethodText;
      ScalableTextView payMethodText = rootView.findViewById(id);
      if (payMethodText == null) {
        break missingId;
      }

      id = R.id.startButton;
      ScalableButton startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the cast requires the root passed to
      // bind to be a RelativeLayout.
      return new PaymentDetailBinding((RelativeLayout) rootView, amountText, approvalNumberDivider,
          approvalNumberSection, approvalNumberText, backgroundView, canceledDateDivider,
          canceledDateTable, canceledDateText, cardCompanyDivider, cardCompanySection,
          cardCompanyText, cardNumberDivider, cardNumberSection, cardNumberText, dateText, endButton,
          frame, headerEndFrame, headerFrame, payMethodText, startButton);
    }
    // Example: if cardNumberText is absent, the thirteen earlier lookups succeed, id holds
    // R.id.cardNumberText, and getResourceName turns it into the full resource name appended to
    // the message. Any later view is not checked in that call, since the search stops here.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown from bind itself, so callers see it before any instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
