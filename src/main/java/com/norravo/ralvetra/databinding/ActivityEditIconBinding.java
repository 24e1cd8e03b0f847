/*
 * Binds the activity_edit_icon layout to typed fields for its editor preview, image views,
 * buttons, text input and frames, plus one included top bar. Either inflate overload builds the
 * tree with no attachment by the inflater and then calls bind. bind checks thirteen ids in order
 * and breaks at the first missing one. It wraps the view found at top_bar in an
 * IconPackTopBarBinding, casts the root to ConstraintLayout and passes everything to the private
 * constructor. Because bind aborts on any gap, no field of a returned binding is null.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.icon_studio.view.icon_edit.IconEditView;

public final class ActivityEditIconBinding implements ViewBinding {
  /**
   * The layout root; the cast in bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button btnPickImage;

  @NonNull
  public final ImageView buttonChangeBackground;

  @NonNull
  public final ImageView buttonChangeSample;

  @NonNull
  public final ImageView buttonCollapse;

  @NonNull
  public final ImageView buttonMinus;

  @NonNull
  public final ImageView buttonPlus;

  @NonNull
  public final FrameLayout buttonsContainer;

  /**
   * Found by id and stored as the IconEditView type declared in the layout; no further setup is
   * done on it here.
   */
  @NonNull
  public final IconEditView editorPreview;

  @NonNull
  public final EditText edtWallpaperUrl;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextView textPercent;

  /**
   * A nested binding made by IconPackTopBarBinding.bind from the view at top_bar, so the top bar's
   * inner views are reached through this object.
   */
  @NonNull
  public final IconPackTopBarBinding topBar;

  /**
   * Every field is final and assigned once here; instances exist only after bind has found all
   * thirteen views.
   */
  private ActivityEditIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull Button btnPickImage,
      @NonNull ImageView buttonChangeBackground, @NonNull ImageView buttonChangeSample,
      @NonNull ImageView buttonCollapse, @NonNull ImageView buttonMinus,
      @NonNull ImageView buttonPlus, @NonNull FrameLayout buttonsContainer,
      @NonNull IconEditView editorPreview, @NonNull EditText edtWallpaperUrl,
      @NonNull FrameLayout mainFrame, @NonNull TextView textPercent,
      @NonNull IconPackTopBarBinding topBar) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.btnPickImage = btnPickImage;
    this.buttonChangeBackground = buttonChangeBackground;
    this.buttonChangeSample = buttonChangeSample;
    this.buttonCollapse = buttonCollapse;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.buttonsContainer = buttonsContainer;
    this.editorPreview = editorPreview;
    this.edtWallpaperUrl = edtWallpaperUrl;
    this.mainFrame = mainFrame;
    this.textPercent = textPercent;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the root gets layout params suited to it, but the inflater never
    // attaches it.
    View root = inflater.inflate(R.layout.activity_edit_icon, parent, false);
    if (attachToParent) {
      // Attachment happens only here and needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditIconBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // The lookup order decides which id is reported when several are missing. For instance, if
    // both button_minus and text_percent are absent, the break happens at button_minus and
    // text_percent is never checked.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.btn_pick_image;
      Button btnPickImage = ViewBindings.findChildViewById(rootView, id);
      if (btnPickImage == null) {
        break missingId;
      }

      id = R.id.button_change_background;
      ImageView buttonChangeBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeBackground == null) {
        break missingId;
      }

      id = R.id.button_change_sample;
      ImageView buttonChangeSample = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeSample == null) {
        break missingId;
      }

      id = R.id.button_collapse;
      ImageView buttonCollapse = ViewBindings.findChildViewById(rootView, id);
      if (buttonCollapse == null) {
        break missingId;
      }

      id = R.id.button_minus;
      ImageView buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.button_plus;
      ImageView buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.editor_preview;
      IconEditView editorPreview = ViewBindings.findChildViewById(rootView, id);
      if (editorPreview == null) {
        break missingId;
      }

      id = R.id.edt_wallpaper_url;
      // Stored as an EditText; bind leaves its text and input settings as the layout defines them.
      EditText edtWallpaperUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtWallpaperUrl == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.text_percent;
      TextView textPercent = ViewBindings.findChildViewById(rootView, id);
      if (textPercent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Taken as a plain View because the nested binding's bind takes a View; the null check runs
      // before that call so a missing include is reported by name here.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      IconPackTopBarBinding binding_topBar = IconPackTopBarBinding.bind(topBar);

      // Reached only when no break happened; the root cast is the last step that can fail, with
      // ClassCastException.
      return new ActivityEditIconBinding((ConstraintLayout) rootView, backgroundImage, btnPickImage,
          buttonChangeBackground, buttonChangeSample, buttonCollapse, buttonMinus, buttonPlus,
          buttonsContainer, editorPreview, edtWallpaperUrl, mainFrame, textPercent,
          binding_topBar);
    }
    // id still holds the failing lookup, which getResourceName expands into the full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
