/*
 * Gives typed access to a ConstraintLayout with four TextViewCustomFont children. inflate builds
 * the tree from R.layout.e and hands its root to bind. bind looks each child up by id, throws
 * naming the first one missing, and otherwise builds the binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class TextBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont textFour;

  @NonNull
  public final TextViewCustomFont textOne;

  @NonNull
  public final TextViewCustomFont textThree;

  @NonNull
  public final TextViewCustomFont textTwo;

  private TextBlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont textFour,
      @NonNull TextViewCustomFont textOne, @NonNull TextViewCustomFont textThree,
      @NonNull TextViewCustomFont textTwo) {
    this.rootView = rootView;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches on its own. The root is added by hand only when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static TextBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run one, two, three, four, while the constructor takes four, one, three, two. All four
   * share one type, so a misplaced argument compiles and binds a field to the wrong text view.
   */
  @NonNull
  public static TextBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.A3;
      TextViewCustomFont textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.Z3;
      TextViewCustomFont textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.e4;
      TextViewCustomFont textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.g4;
      TextViewCustomFont textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      return new TextBlockBinding((ConstraintLayout) rootView, textFour, textOne, textThree,
          textTwo);
    }
    // If R.id.A3 resolves but R.id.Z3 does not, the block exits with id still set to R.id.Z3, and
    // the message shows that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
