/*
 * Binds an existing LinearLayout root with a custom-font text under R.id.A and a plain TextView
 * under R.id.z3. No inflate method is provided, so the caller passes an already built root to
 * bind. bind resolves both children in that order and constructs the binding only if both are
 * found; otherwise it throws naming the missing id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class LinearFontTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextView messageText;

  private LinearFontTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFontTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the same id that LinearFontBinding reads, with the same view class expected.
      id = R.id.A;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This step runs only after R.id.A has been found. With both children missing, the error
      // names R.id.A, not R.id.z3.
      id = R.id.z3;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after both children are confirmed present.
      return new LinearFontTextBinding((LinearLayout) rootView, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
