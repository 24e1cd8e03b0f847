/*
 * Binds the qr_scanner layout to typed fields. inflate creates the view tree, attaches it to a
 * parent only when asked, and hands its root to bind. bind looks up ten required child views by
 * id, in turn, and builds the binding through the private constructor; if a view is not found, it
 * throws NullPointerException naming the first missing id. getRoot returns the root given to bind.
 */
package qr.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.searchmodel.R;
import com.norravo.searchmodel.scanner.QrOverlayView;

public final class QrScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView galleryButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView historyButton;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final QrOverlayView overlayView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  private QrScannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flashButton,
      @NonNull ImageView galleryButton, @NonNull ImageView closeButton,
      @NonNull ImageView historyButton, @NonNull ImageView settingsButton,
      @NonNull ConstraintLayout bottomBar, @NonNull QrOverlayView overlayView,
      @NonNull PreviewView previewView, @NonNull TextView titleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.flashButton = flashButton;
    this.galleryButton = galleryButton;
    this.closeButton = closeButton;
    this.historyButton = historyButton;
    this.settingsButton = settingsButton;
    this.bottomBar = bottomBar;
    this.overlayView = overlayView;
    this.previewView = previewView;
    this.titleText = titleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root instead of the
    // parent. Attaching is then done by hand, so bind still receives that root.
    View root = inflater.inflate(R.layout.qr_scanner, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScannerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id that
    // failed and can be turned into the error message.
    int id;
    missingId: {
      id = R.id.flash_button;
      // A null result means no view with this id exists under rootView; the break skips every
      // later lookup and the constructor.
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.gallery_button;
      ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.history_button;
      ImageView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      QrOverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. rootView must itself be a ConstraintLayout,
      // or this cast fails.
      return new QrScannerBinding((ConstraintLayout) rootView, flashButton, galleryButton,
          closeButton, historyButton, settingsButton, bottomBar, overlayView, previewView, titleText,
          hintText);
    }
    // For example, if hint_text is absent, id equals R.id.hint_text, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
