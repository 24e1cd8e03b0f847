/*
 * Binds an already-inflated view whose ConstraintLayout root holds a subtitle and a title in a
 * custom font. There is no inflate method, so callers inflate elsewhere and pass the root to bind.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * subtitleText comes before titleText, and both have the same type, so reversing the arguments
   * compiles and swaps the two fields without warning.
   */
  private TwoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subtitle_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TwoTextBinding((ConstraintLayout) rootView, subtitleText, titleText);
    }
    // If subtitle_text is missing, the title is never looked up and the message names
    // subtitle_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
