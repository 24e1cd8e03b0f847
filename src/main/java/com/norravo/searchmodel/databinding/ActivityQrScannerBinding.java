/*
 * Gives typed access to the views of the activity_qr_scanner layout, whose R class comes from the
 * com.norravo.searchmodel package. The inflate overloads build the tree and call bind. bind finds
 * ten children under a root that it casts to ConstraintLayout. Among them are a CameraX
 * PreviewView, a QrOverlayView and a nested result ConstraintLayout. None of these children are
 * included layouts, so each is stored as the view itself. A missing child makes bind throw a
 * NullPointerException that names it, so a returned binding has all ten fields set.
 */
package com.norravo.searchmodel.databinding;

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

public final class ActivityQrScannerBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the cast in bind fails unless it is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRetry;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView icCopy;

  @NonNull
  public final ImageView icFlash;

  @NonNull
  public final ImageView icUrl;

  /**
   * A child ConstraintLayout found by id, separate from the root.
   */
  @NonNull
  public final ConstraintLayout layoutResult;

  /**
   * Stored with the QrOverlayView type from the layout; bind does nothing else with it.
   */
  @NonNull
  public final QrOverlayView overlay;

  /**
   * The CameraX view that can show a camera preview; binding only finds it and does not connect
   * any camera.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView qrScanner;

  @NonNull
  public final TextView textResult;

  private ActivityQrScannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRetry,
      @NonNull ImageView icClose, @NonNull ImageView icCopy, @NonNull ImageView icFlash,
      @NonNull ImageView icUrl, @NonNull ConstraintLayout layoutResult,
      @NonNull QrOverlayView overlay, @NonNull PreviewView previewView,
      @NonNull TextView qrScanner, @NonNull TextView textResult) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.icClose = icClose;
    this.icCopy = icCopy;
    this.icFlash = icFlash;
    this.icUrl = icUrl;
    this.layoutResult = layoutResult;
    this.overlay = overlay;
    this.previewView = previewView;
    this.qrScanner = qrScanner;
    this.textResult = textResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given; the parent only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run from btnRetry to textResult and break at the first null, so only the earliest
    // missing id is named. For example, with overlay and textResult both absent, overlay is
    // reported.
    missingId: {
      id = R.id.btnRetry;
      ImageView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.icClose;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.icCopy;
      ImageView icCopy = ViewBindings.findChildViewById(rootView, id);
      if (icCopy == null) {
        break missingId;
      }

      id = R.id.icFlash;
      ImageView icFlash = ViewBindings.findChildViewById(rootView, id);
      if (icFlash == null) {
        break missingId;
      }

      id = R.id.icUrl;
      ImageView icUrl = ViewBindings.findChildViewById(rootView, id);
      if (icUrl == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      ConstraintLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.overlay;
      QrOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.qr_scanner;
      // The id here is qr_scanner while the field is qrScanner; the field name is written out in
      // camel case.
      TextView qrScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrScanner == null) {
        break missingId;
      }

      id = R.id.textResult;
      TextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the cast to ConstraintLayout can still throw
      // ClassCastException.
      return new ActivityQrScannerBinding((ConstraintLayout) rootView, btnRetry, icClose, icCopy,
          icFlash, icUrl, layoutResult, overlay, previewView, qrScanner, textResult);
    }
    // Expands the failing id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
