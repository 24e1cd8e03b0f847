/*
 * Binds the text_list layout, whose root is a ConstraintLayout, to a title text, two linear
 * containers, a list and an included image row. inflate builds the tree, optionally adds it to the
 * parent and calls bind. bind checks five IDs in order, recording each before the search. The
 * first one missing is named in a NullPointerException, and the included row is bound through
 * ImageRowBinding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class TextListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont fontText;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Filled from the loading_view ID, not from an ID matching the field name.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the include under image_row_include; a view missing inside it throws from
   * ImageRowBinding.bind.
   */
  @NonNull
  public final ImageRowBinding includeBinding;

  private TextListBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont fontText,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout topLayout,
      @NonNull RecyclerView recyclerView, @NonNull ImageRowBinding includeBinding) {
    this.rootView = rootView;
    this.fontText = fontText;
    this.linearLayout = linearLayout;
    this.topLayout = topLayout;
    this.recyclerView = recyclerView;
    this.includeBinding = includeBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent's layout parameters can apply; addView below adds the view
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.text_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view. For example,
    // if text_recycler is absent, the include is never looked up and text_recycler is reported.
    missingId: {
      id = R.id.list_title_text;
      TextViewCustomFont fontText = ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      id = R.id.list_linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.text_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.image_row_include;
      View includeBinding = ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      ImageRowBinding binding_includeBinding = ImageRowBinding.bind(includeBinding);

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TextListBinding((ConstraintLayout) rootView, fontText, linearLayout, topLayout,
          recyclerView, binding_includeBinding);
    }
    // Only a break gets here; getResourceName gives the package:id/entry form of the recorded ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
