package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Binds a chooser panel rooted at a LinearLayout with four radio buttons, an install button beside
 * each, and a checkbox for saving the choice. bind looks up nine ids in the order written and
 * stops at the first absent one. It reports that one by resource name in a NullPointerException,
 * and otherwise casts the root and builds the instance through the private constructor. getRoot
 * returns the same LinearLayout.
 */
public final class MapAppChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button kakaoMapInstallButton;

  @NonNull
  public final RadioButton kakaoMapRadio;

  @NonNull
  public final Button kakaoNaviInstallButton;

  @NonNull
  public final RadioButton kakaoNaviRadio;

  @NonNull
  public final CheckBox saveToPrefCheckbox;

  @NonNull
  public final Button tmapInstallButton;

  @NonNull
  public final RadioButton tmapRadio;

  @NonNull
  public final Button warrenInstallButton;

  @NonNull
  public final RadioButton warrenRadio;

  /**
   * The parameters alternate between Button and RadioButton, so swapping two buttons of the same
   * type in the call from bind would still compile. The order here must stay matched to the order
   * in which bind passes its arguments.
   */
  private MapAppChooserBinding(@NonNull LinearLayout rootView,
      @NonNull Button kakaoMapInstallButton, @NonNull RadioButton kakaoMapRadio,
      @NonNull Button kakaoNaviInstallButton, @NonNull RadioButton kakaoNaviRadio,
      @NonNull CheckBox saveToPrefCheckbox, @NonNull Button tmapInstallButton,
      @NonNull RadioButton tmapRadio, @NonNull Button warrenInstallButton,
      @NonNull RadioButton warrenRadio) {
    this.rootView = rootView;
    this.kakaoMapInstallButton = kakaoMapInstallButton;
    this.kakaoMapRadio = kakaoMapRadio;
    this.kakaoNaviInstallButton = kakaoNaviInstallButton;
    this.kakaoNaviRadio = kakaoNaviRadio;
    this.saveToPrefCheckbox = saveToPrefCheckbox;
    this.tmapInstallButton = tmapInstallButton;
    this.tmapRadio = tmapRadio;
    this.warrenInstallButton = warrenInstallButton;
    this.warrenRadio = warrenRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapAppChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each option is looked up as its install button and then its radio button. With an option's
      // radio missing, its install button has already been found and the next option's views are
      // never searched.
      id = R.id.kakaoMapInstallButton;
      Button kakaoMapInstallButton = rootView.findViewById(R.id.kakaoMapInstallButton);
      if (kakaoMapInstallButton == null) {
        break missingId;
      }

      id = R.id.kakaoMapRadio;
      RadioButton kakaoMapRadio = rootView.findViewById(R.id.kakaoMapRadio);
      if (kakaoMapRadio == null) {
        break missingId;
      }

      id = R.id.kakaoNaviInstallButton;
      Button kakaoNaviInstallButton = rootView.findViewById(R.id.kakaoNaviInstallButton);
      if (kakaoNaviInstallButton == null) {
        break missingId;
      }

      id = R.id.kakaoNaviRadio;
      RadioButton kakaoNaviRadio = rootView.findViewById(R.id.kakaoNaviRadio);
      if (kakaoNaviRadio == null) {
        break missingId;
      }

      // The checkbox is required like the rest; without it no binding is produced even if every
      // option is present.
      id = R.id.saveToPrefCheckbox;
      CheckBox saveToPrefCheckbox = rootView.findViewById(R.id.saveToPrefCheckbox);
      if (saveToPrefCheckbox == null) {
        break missingId;
      }

      id = R.id.tmapInstallButton;
      Button tmapInstallButton = rootView.findViewById(R.id.tmapInstallButton);
      if (tmapInstallButton == null) {
        break missingId;
      }

      id = R.id.tmapRadio;
      RadioButton tmapRadio = rootView.findViewById(R.id.tmapRadio);
      if (tmapRadio == null) {
        break missingId;
      }

      id = R.id.warrenInstallButton;
      Button warrenInstallButton = rootView.findViewById(R.id.warrenInstallButton);
      if (warrenInstallButton == null) {
        break missingId;
      }

      id = R.id.warrenRadio;
      RadioButton warrenRadio = rootView.findViewById(R.id.warrenRadio);
      if (warrenRadio == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new MapAppChooserBinding((LinearLayout) rootView, kakaoMapInstallButton, kakaoMapRadio,
          kakaoNaviInstallButton, kakaoNaviRadio, saveToPrefCheckbox, tmapInstallButton, tmapRadio,
          warrenInstallButton, warrenRadio);
    }
    // The message uses the last id assigned before the break, for example "Missing required view
    // with ID: <package>:id/tmapRadio" when that radio is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
