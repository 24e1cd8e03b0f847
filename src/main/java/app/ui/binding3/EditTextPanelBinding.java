/*
 * Binds the edit_text_panel layout: a ConstraintLayout root holding two icons, two nested
 * ConstraintLayout containers, an EditText and a TextViewCustomFont label. inflate creates the
 * tree and passes its root to bind. bind resolves six ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The container fields share the root's
 * type, but bind looks them up by their own ids, so they are not the root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class EditTextPanelBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout; another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ConstraintLayout firstContainer;

  /**
   * The only editable view among the bound fields; it is looked up fourth, after the two icons and
   * firstContainer.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final TextViewCustomFont label;

  /**
   * Private; bind is the only caller and passes a found view for each argument.
   */
  private EditTextPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ConstraintLayout firstContainer,
      @NonNull EditText inputField, @NonNull ConstraintLayout secondContainer,
      @NonNull TextViewCustomFont label) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstContainer = firstContainer;
    this.inputField = inputField;
    this.secondContainer = secondContainer;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.edit_text_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.edit_second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.first_container;
      // The view type is taken from the declared variable, so a view under first_container that is
      // not a ConstraintLayout throws ClassCastException instead of the missing-view error.
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.second_container;
      ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.edit_label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new EditTextPanelBinding((ConstraintLayout) rootView, firstIcon, secondIcon,
          firstContainer, inputField, secondContainer, label);
    }
    // Example: with input_field absent, the first three checks pass, id holds input_field and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
