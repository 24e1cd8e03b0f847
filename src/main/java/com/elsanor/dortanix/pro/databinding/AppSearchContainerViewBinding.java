/*
 * Builds a typed binding for the pro_app_search_container_view layout, whose root must be an
 * AppSearchContainerView. Both inflate overloads inflate the layout without attaching it, add it
 * to the parent only when asked, then hand the root to bind. bind looks up thirteen descendants by
 * id in a fixed order and constructs the binding only after every lookup succeeds. The first
 * failed lookup stops the search and is reported by its resource name, so later children are not
 * looked up. Callers that already hold an inflated view can call bind directly.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.BlurExtendedEditText;
import com.android.launcher3.appsearch.AppSearchContainerView;
import com.android.launcher3.appsearch.OverScrollLayout;
import com.android.launcher3.appsearch.v2.ui.AppSearchListView;
import com.android.launcher3.appsearch.v2.ui.SuggestContentListView;
import com.android.launcher3.views.GradientView;
import com.elsanor.dortanix.pro.R;

/**
 * Typed handles to the thirteen child views of pro_app_search_container_view and to its root.
 * Every field is non-null once bind returns, because bind throws instead of leaving any field
 * unset.
 */
public final class AppSearchContainerViewBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot as its concrete AppSearchContainerView type rather than
   * as a plain View.
   */
  @NonNull
  private final AppSearchContainerView rootView;

  @NonNull
  public final GradientView bottomGradient;

  @NonNull
  public final FrameLayout frameAppSearch;

  @NonNull
  public final TextView highLightView;

  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgSettingSearch;

  @NonNull
  public final BlurExtendedEditText searchBar;

  @NonNull
  public final OverScrollLayout searchContent;

  @NonNull
  public final RelativeLayout searchWrapper;

  @NonNull
  public final SuggestContentListView suggestContentListView;

  @NonNull
  public final GradientView topGradient;

  @NonNull
  public final AppSearchListView topHitList;

  @NonNull
  public final OverScrollLayout viewSuggest;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor itself checks nothing.
   */
  private AppSearchContainerViewBinding(@NonNull AppSearchContainerView rootView,
      @NonNull GradientView bottomGradient, @NonNull FrameLayout frameAppSearch,
      @NonNull TextView highLightView, @NonNull ImageView imgScan, @NonNull ImageView imgSearch,
      @NonNull ImageView imgSettingSearch, @NonNull BlurExtendedEditText searchBar,
      @NonNull OverScrollLayout searchContent, @NonNull RelativeLayout searchWrapper,
      @NonNull SuggestContentListView suggestContentListView, @NonNull GradientView topGradient,
      @NonNull AppSearchListView topHitList, @NonNull OverScrollLayout viewSuggest) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.frameAppSearch = frameAppSearch;
    this.highLightView = highLightView;
    this.imgScan = imgScan;
    this.imgSearch = imgSearch;
    this.imgSettingSearch = imgSettingSearch;
    this.searchBar = searchBar;
    this.searchContent = searchContent;
    this.searchWrapper = searchWrapper;
    this.suggestContentListView = suggestContentListView;
    this.topGradient = topGradient;
    this.topHitList = topHitList;
    this.viewSuggest = viewSuggest;
  }

  /**
   * Returns the same view that was passed to bind, typed narrower than ViewBinding's View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public AppSearchContainerView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static AppSearchContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSearchContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout params for the
    // root from the parent's type, and returns the layout root itself; with true it would return
    // the parent, which bind could not use.
    View root = inflater.inflate(R.layout.pro_app_search_container_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout missing a required child fails at inflation time.
    return bind(root);
  }

  /**
   * Example: if search_bar is absent, the six lookups before it succeed, id holds R.id.search_bar
   * when the break fires, the exception names that resource, and nothing after it is looked up.
   */
  @NonNull
  public static AppSearchContainerViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants and returns null when none
      // carries the id; a view with the id but another class is not caught here and fails with
      // ClassCastException at the assignment.
      id = R.id.bottom_gradient;
      GradientView bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.frame_app_search;
      FrameLayout frameAppSearch = ViewBindings.findChildViewById(rootView, id);
      if (frameAppSearch == null) {
        break missingId;
      }

      id = R.id.highLightView;
      TextView highLightView = ViewBindings.findChildViewById(rootView, id);
      if (highLightView == null) {
        break missingId;
      }

      id = R.id.img_scan;
      ImageView imgScan = ViewBindings.findChildViewById(rootView, id);
      if (imgScan == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.img_setting_search;
      ImageView imgSettingSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingSearch == null) {
        break missingId;
      }

      id = R.id.search_bar;
      BlurExtendedEditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_content;
      OverScrollLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_wrapper;
      RelativeLayout searchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.id.suggest_content_list_view;
      SuggestContentListView suggestContentListView = ViewBindings.findChildViewById(rootView, id);
      if (suggestContentListView == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      GradientView topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.top_hit_list;
      AppSearchListView topHitList = ViewBindings.findChildViewById(rootView, id);
      if (topHitList == null) {
        break missingId;
      }

      id = R.id.view_suggest;
      OverScrollLayout viewSuggest = ViewBindings.findChildViewById(rootView, id);
      if (viewSuggest == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not an AppSearchContainerView.
      return new AppSearchContainerViewBinding((AppSearchContainerView) rootView, bottomGradient,
          frameAppSearch, highLightView, imgScan, imgSearch, imgSettingSearch, searchBar,
          searchContent, searchWrapper, suggestContentListView, topGradient, topHitList,
          viewSuggest);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate and bind are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
