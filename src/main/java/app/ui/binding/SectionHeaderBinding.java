/*
 * Resolves four required child IDs under a LinearLayout root in one bind call and keeps them in
 * final fields. bind is the only way to construct the class, so a failed lookup means there is no
 * binding at all.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Handles for a section header: detail text, icon, frame and title under a LinearLayout root. Here
 * sectionHeaderFrame is a LinearLayout, unlike the TextView with the same ID in
 * MyInfoOperationEditBinding.
 */
public final class SectionHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView detailText;

  public final ImageView icon;

  public final LinearLayout sectionHeaderFrame;

  public final TextView titleText;

  private SectionHeaderBinding(LinearLayout rootView, TextView detailText, ImageView icon,
      LinearLayout sectionHeaderFrame, TextView titleText) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.icon = icon;
    this.sectionHeaderFrame = sectionHeaderFrame;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks detailText, icon, sectionHeaderFrame and titleText in that order and reports the first
   * one missing.
   */
  public static SectionHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.detailText;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // findViewById also checks the view it is called on. If the root itself carries this ID,
      // sectionHeaderFrame and rootView are the same LinearLayout object.
      id = R.id.sectionHeaderFrame;
      LinearLayout sectionHeaderFrame = rootView.findViewById(id);
      if (sectionHeaderFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another class raises
      // ClassCastException here.
      return new SectionHeaderBinding((LinearLayout) rootView, detailText, icon, sectionHeaderFrame,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
