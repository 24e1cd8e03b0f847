/*
 * Binds an existing ConstraintLayout root and its single TextView child under R.id.w3. Only bind
 * is provided, so callers supply a root they already hold. A missing child gives a
 * NullPointerException naming that id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  private TextOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view under this id must be assignable to TextView, or the implicit cast throws
      // ClassCastException.
      id = R.id.w3;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root cast follows the successful lookup, so a root that is not a ConstraintLayout
      // fails only after the child is found.
      return new TextOnlyBinding((ConstraintLayout) rootView, messageText);
    }
    // Only one lookup exists, so this path always reports R.id.w3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
