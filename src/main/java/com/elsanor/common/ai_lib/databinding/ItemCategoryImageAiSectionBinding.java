/*
 * Holds the views of one category section: a title above a RecyclerView of pictures. inflate
 * creates the layout and hands it to bind. bind looks up the RecyclerView and the title by id and
 * throws at once if either is absent. Callers keep the binding and reach the views through its
 * final fields.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elsanor.common.ai_lib.R;

/** Views of R.layout.item_category_image_ai_section: a category's title over its row of pictures. */
public final class ItemCategoryImageAiSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImageAi;

  @NonNull
  public final TextView tvCategoryTitle;

  private ItemCategoryImageAiSectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvImageAi,
      @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.rvImageAi = rvImageAi;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryImageAiSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when asked, so the returned root is
    // the layout's own view that bind casts; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_image_ai_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryImageAiSectionBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when one fails the exception message names the view
    // that was missing.
    int id = R.id.rv_image_ai;
    RecyclerView rvImageAi = ViewBindings.findChildViewById(rootView, id);
    if (rvImageAi != null) {
      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle != null) {
        // The cast requires the layout's root to stay a LinearLayout.
        return new ItemCategoryImageAiSectionBinding((LinearLayout) rootView, rvImageAi, tvCategoryTitle);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
