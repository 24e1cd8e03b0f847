/*
 * Binds an existing LinearLayout root and its one custom-font child found under R.id.A. There is
 * no inflate method, so callers must already hold the view tree and pass its root to bind. bind
 * throws a NullPointerException naming the id when the child is missing.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class LinearFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  private LinearFontBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup is made, so any failure reports R.id.A.
      id = R.id.A;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the child is found, so a root of the wrong class throws
      // ClassCastException rather than the missing-id error.
      return new LinearFontBinding((LinearLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
