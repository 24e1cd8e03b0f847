/*
 * Binds the view tree of layout blur_edit_form and exposes its eight required child views as final
 * fields. Callers either go through inflate, which creates the tree and hands its root to bind, or
 * pass an existing root straight to bind. bind looks up each child by id in a fixed order and
 * calls the private constructor only after every lookup has succeeded, so an instance never exists
 * with a field unset. If a child is absent, binding stops with a NullPointerException that names
 * the first id not found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

/**
 * View binding for com.elsanor.common.ai_lib.R.layout.blur_edit_form
 */
public final class BlurEditFormBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so a root of any other class
   * throws ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextViewCustomFont hintText;

  @NonNull
  public final LinearLayout inputRow;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final TextViewCustomFont actionText;

  @NonNull
  public final LinearLayout buttonRow;

  private BlurEditFormBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextViewCustomFont titleText,
      @NonNull EditText inputField, @NonNull TextViewCustomFont hintText,
      @NonNull LinearLayout inputRow, @NonNull TextViewCustomFont labelText,
      @NonNull TextViewCustomFont actionText, @NonNull LinearLayout buttonRow) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.titleText = titleText;
    this.inputField = inputField;
    this.hintText = hintText;
    this.inputRow = inputRow;
    this.labelText = labelText;
    this.actionText = actionText;
    this.buttonRow = buttonRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurEditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent without adding the view; adding is then done separately below.
    View root = inflater.inflate(R.layout.blur_edit_form, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurEditFormBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the id that
    // was not found. The block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.j;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.G;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.W;
      // The declared type of the local decides the cast applied to the found view. A view under
      // R.id.W that is not an EditText throws ClassCastException instead of reaching the
      // missing-id error.
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.X;
      TextViewCustomFont hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.J1;
      LinearLayout inputRow = ViewBindings.findChildViewById(rootView, id);
      if (inputRow == null) {
        break missingId;
      }

      id = R.id.t2;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.w3;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.o4;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      return new BlurEditFormBinding((FrameLayout) rootView, blurLayout, titleText, inputField,
          hintText, inputRow, labelText, actionText, buttonRow);
    }
    // Example: if R.id.G is absent, the block breaks with id still set to R.id.G, and that id's
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
