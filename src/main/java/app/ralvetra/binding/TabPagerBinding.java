/*
 * Binds a TabLayout and a ViewPager2 from layout R.layout.S0 under a ConstraintLayout root.
 * inflate creates the tree and hands it to bind, which needs both children present and throws
 * naming the first missing one.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.ralvetra.R;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private TabPagerBinding(ConstraintLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.S0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No link between the tabs and the pager is made here; the holder only stores the two views.
   */
  public static TabPagerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.m2;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only if m2 was found; when both children are missing, the message names m2.
      id = R.id.J4;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast to ConstraintLayout is what lets getRoot return a typed result.
      return new TabPagerBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
