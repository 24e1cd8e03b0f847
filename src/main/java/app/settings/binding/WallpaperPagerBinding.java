/*
 * Gives typed access to the nine required views of layout R.layout.wallpaper_pager: a page
 * indicator, a ViewPager2, a list, a scroll view, four text views and a divider. bind looks each
 * one up by id in declaration order and throws a NullPointerException naming the first one
 * missing. inflate creates the tree, attaches it on request and delegates to bind; no nested
 * binding is built here.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.SafeNestedScrollView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.settings.wallpaper.view.CustomPageIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WallpaperPagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomPageIndicator pageIndicator;

  public final ViewPager2 pager;

  public final RecyclerView recyclerView;

  public final SafeNestedScrollView scrollView;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont subtitleText;

  public final TextViewCustomFont bodyText;

  public final TextViewCustomFont footerText;

  /**
   * Kept as a plain View, so a view of any type at R.id.a5 satisfies bind.
   */
  public final View divider;

  private WallpaperPagerBinding(ConstraintLayout rootView,
      CustomPageIndicator pageIndicator, ViewPager2 pager,
      RecyclerView recyclerView, SafeNestedScrollView scrollView,
      TextViewCustomFont titleText, TextViewCustomFont subtitleText,
      TextViewCustomFont bodyText, TextViewCustomFont footerText, View divider) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WallpaperPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching to parent happens only in the
    // addView below.
    View root = inflater.inflate(R.layout.wallpaper_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WallpaperPagerBinding bind(View rootView) {
    // Holds the id being looked up; it is assigned before each lookup so that after a break it
    // names the missing view.
    int id;
    missingId: {
      id = R.id.k2;
      // Each result is cast to its declared type, so a view of another type under this id throws
      // ClassCastException rather than the missing-view exception.
      CustomPageIndicator pageIndicator = (CustomPageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.k3;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.w3;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.G3;
      SafeNestedScrollView scrollView = (SafeNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.Q3;
      TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.B4;
      TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.E4;
      TextViewCustomFont bodyText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.F4;
      TextViewCustomFont footerText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.a5;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view, so no field of the binding is null.
      return new WallpaperPagerBinding((ConstraintLayout) rootView, pageIndicator, pager,
          recyclerView, scrollView, titleText, subtitleText, bodyText, footerText, divider);
    }
    // getResourceName turns the failing id into its resource name for the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
