/*
 * Binds an information screen inside a NestedScrollView: a header, three blocks of text, three
 * oval marker views and a proceed button. bind looks up ten ids in the order written and stops at
 * the first one missing. It reports that id by resource name in a NullPointerException, and
 * otherwise casts the root and builds the instance. Several ids differ from the field names, so
 * error messages show the layout ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class InfoContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final TextView content21Text;

  /**
   * Typed as plain View, so any widget with this id satisfies the binding; only the text fields
   * must be TextView.
   */
  @NonNull
  public final View content21Oval;

  @NonNull
  public final TextView content22Text;

  @NonNull
  public final View content22Oval;

  @NonNull
  public final TextView content23Text;

  @NonNull
  public final View content23Oval;

  @NonNull
  public final TextView content3Text;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button proceedButton;

  private InfoContentBinding(@NonNull NestedScrollView rootView, @NonNull TextView content1Text,
      @NonNull TextView content21Text, @NonNull View content21Oval, @NonNull TextView content22Text,
      @NonNull View content22Oval, @NonNull TextView content23Text, @NonNull View content23Oval,
      @NonNull TextView content3Text, @NonNull TextView headerText, @NonNull Button proceedButton) {
    this.rootView = rootView;
    this.content1Text = content1Text;
    this.content21Text = content21Text;
    this.content21Oval = content21Oval;
    this.content22Text = content22Text;
    this.content22Oval = content22Oval;
    this.content23Text = content23Text;
    this.content23Oval = content23Oval;
    this.content3Text = content3Text;
    this.headerText = headerText;
    this.proceedButton = proceedButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is content1Text but the id is content1, and a failure message reports the id
      // name, content1.
      id = R.id.content1;
      TextView content1Text = rootView.findViewById(R.id.content1);
      if (content1Text == null) {
        break missingId;
      }

      // The three middle items are checked as text and then oval, in pairs, so a missing oval for
      // the second item is reported before the third item's text is looked up.
      id = R.id.content2_1;
      TextView content21Text = rootView.findViewById(R.id.content2_1);
      if (content21Text == null) {
        break missingId;
      }

      id = R.id.content2_1_oval;
      // Because the requested type is View, no type cast can fail here; only a missing id stops
      // the binding.
      View content21Oval = rootView.findViewById(R.id.content2_1_oval);
      if (content21Oval == null) {
        break missingId;
      }

      id = R.id.content2_2;
      TextView content22Text = rootView.findViewById(R.id.content2_2);
      if (content22Text == null) {
        break missingId;
      }

      id = R.id.content2_2_oval;
      View content22Oval = rootView.findViewById(R.id.content2_2_oval);
      if (content22Oval == null) {
        break missingId;
      }

      id = R.id.content2_3;
      TextView content23Text = rootView.findViewById(R.id.content2_3);
      if (content23Text == null) {
        break missingId;
      }

      id = R.id.content2_3_oval;
      View content23Oval = rootView.findViewById(R.id.content2_3_oval);
      if (content23Oval == null) {
        break missingId;
      }

      id = R.id.content3;
      TextView content3Text = rootView.findViewById(R.id.content3);
      if (content3Text == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = rootView.findViewById(R.id.headerText);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      Button proceedButton = rootView.findViewById(R.id.proceedButton);
      if (proceedButton == null) {
        break missingId;
      }

      // Every view has been found before the root is cast; a root that is not a NestedScrollView
      // throws ClassCastException here.
      return new InfoContentBinding((NestedScrollView) rootView, content1Text, content21Text,
          content21Oval, content22Text, content22Oval, content23Text, content23Oval, content3Text,
          headerText, proceedButton);
    }
    // Builds the message from the last id assigned, for example "Missing required view with ID:
    // <package>:id/content2_2_oval".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
