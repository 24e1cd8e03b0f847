/*
 * Binds a screen whose ConstraintLayout root, inflated from R.layout.d, holds a FrameLayout, a
 * BottomNavigationView, a LinearGradient view, a plain overlay View and a ViewPager2. The binding
 * only locates these views; connecting the pager and the bottom navigation is left to whoever
 * holds the binding. bind checks the ids in the order z, K, A2, Y4, Z4 and stops at the first one
 * that is absent.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.settings.R;
import com.example.controlcenter.controlcenter.custom.LinearGradient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PagerHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * LinearGradient here is the view class imported from the controlcenter custom package. It is
   * not android.graphics.LinearGradient, which is a shader rather than a View.
   */
  @NonNull
  public final LinearGradient gradientLayout;

  /**
   * Typed as a plain View, so any widget under Y4 is accepted, and only its absence can fail the
   * bind.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ViewPager2 pager;

  private PagerHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull BottomNavigationView bottomNav,
      @NonNull LinearGradient gradientLayout, @NonNull View overlay,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.bottomNav = bottomNav;
    this.gradientLayout = gradientLayout;
    this.overlay = overlay;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHostBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.z;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.K;
      // The bottom navigation is required here. A layout variant without view K fails the whole
      // bind with that id, even though the pager itself is present.
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.A2;
      LinearGradient gradientLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayout == null) {
        break missingId;
      }

      id = R.id.Y4;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.Z4;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The five views are passed in lookup order. The root cast to ConstraintLayout is unchecked
      // and runs only after all lookups succeed.
      return new PagerHostBinding((ConstraintLayout) rootView, frameContainer, bottomNav,
          gradientLayout, overlay, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
