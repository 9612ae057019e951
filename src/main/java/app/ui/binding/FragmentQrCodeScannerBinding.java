/*
 * Resolves four views beneath a LinearLayout root: two message TextViews, the cameraPreviewFrame
 * FrameLayout and a Toolbar. bind looks them up in field order and throws on the first absent id.
 * Otherwise it constructs the instance that getRoot and the public fields read from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

/**
 * Holds the views of the QR code scanner. bind resolves every field once, and each one is non-null
 * afterwards.
 */
public final class FragmentQrCodeScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraPermissionDeniedTextView;

  @NonNull
  public final FrameLayout cameraPreviewFrame;

  @NonNull
  public final TextView qrCodeNotMatchMessage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance has passed the null checks in bind first.
   */
  private FragmentQrCodeScannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cameraPermissionDeniedTextView, @NonNull FrameLayout cameraPreviewFrame,
      @NonNull TextView qrCodeNotMatchMessage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cameraPermissionDeniedTextView = cameraPermissionDeniedTextView;
    this.cameraPreviewFrame = cameraPreviewFrame;
    this.qrCodeNotMatchMessage = qrCodeNotMatchMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeScannerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cameraPermissionDeniedTextView;
      // The TextView local makes this an implicit cast of findViewById's generic result, so a view
      // of another class here throws ClassCastException.
      TextView cameraPermissionDeniedTextView = rootView.findViewById(id);
      if (cameraPermissionDeniedTextView == null) {
        break missingId;
      }

      id = R.id.cameraPreviewFrame;
      FrameLayout cameraPreviewFrame = rootView.findViewById(id);
      if (cameraPreviewFrame == null) {
        break missingId;
      }

      id = R.id.qrCodeNotMatchMessage;
      TextView qrCodeNotMatchMessage = rootView.findViewById(id);
      if (qrCodeNotMatchMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, which is unrelated to android.widget.Toolbar, so a
      // platform Toolbar under this id would fail the implicit cast.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout. Otherwise this cast throws
      // ClassCastException.
      return new FragmentQrCodeScannerBinding((LinearLayout) rootView,
          cameraPermissionDeniedTextView, cameraPreviewFrame, qrCodeNotMatchMessage, toolbar);
    }
    // Example: with only toolbar missing, three lookups succeed and id ends at R.id.toolbar.
    // getResourceName turns that into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
