/*
 * Binds a filter panel layout: a ConstraintLayout root containing a check box, a guideline, a
 * horizontal scroll view with a linear container, a relative layout and a custom-font title.
 * inflate creates the tree without attaching it and passes the root to bind. bind performs six
 * lookups in sequence and either returns a binding with every field set or throws on the first
 * absent ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class FilterPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * The constructor takes scrollView, tagContainer and relativeLayout in lookup order, not field
   * order. Each parameter here has a distinct type, so a misordered call fails to compile instead
   * of mixing up fields.
   */
  private FilterPanelBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull Guideline guideline, @NonNull HorizontalScrollView scrollView,
      @NonNull LinearLayout tagContainer, @NonNull RelativeLayout relativeLayout,
      @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.guideline = guideline;
    this.relativeLayout = relativeLayout;
    this.scrollView = scrollView;
    this.tagContainer = tagContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is a view in the hierarchy with its own ID, so it must be present like any
      // other child, or bind fails.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // tagContainer is found under the item_container ID, not an ID named after the field.
      // Renaming the field does not affect this lookup, but changing the ID in the layout does.
      id = R.id.item_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FilterPanelBinding((ConstraintLayout) rootView, checkBox, guideline, scrollView,
          tagContainer, relativeLayout, titleText);
    }
    // The message names the first missing ID in lookup order, for example filter_title when all
    // five earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
