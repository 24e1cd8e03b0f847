/*
 * Binds the main drawer screen: a DrawerLayout root holding navigation, blur, panel, list and text
 * views, plus two included sub-layouts wrapped by their own binding classes. inflate builds the
 * tree and passes the root to bind. bind performs eighteen lookups in fixed order and returns a
 * binding only when every one succeeds; the first absent ID ends the search and is named in the
 * thrown exception. Every field is final and set once in the constructor.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;
import com.elsanor.common.ai_lib.ui.views.RootConstraintLayout;
import com.google.android.material.navigation.NavigationView;

public final class MainDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final BottomNavView bottomNav;

  @NonNull
  public final OneShotBlurConstraintLayout blurBottom;

  @NonNull
  public final OneShotBlurConstraintLayout blurTop;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Refers to the same DrawerLayout object as the private root returned by getRoot, because bind
   * fills it by casting rootView rather than by a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding for the included view found under empty_state, not the view itself; that view
   * is reached through the nested binding's getRoot.
   */
  @NonNull
  public final MultiIconPanelBinding emptyState;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final GridMenuBinding header;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View scrim;

  @NonNull
  public final RootConstraintLayout screenLayout;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * The parameters follow bind's lookup order, not field order. Several share a type: leftPanel
   * and rightPanel, blurTop and blurBottom, divider and scrim, menuIcon and actionIcon, titleText
   * and subtitleText. A swapped argument therefore compiles and silently wires the wrong view to a
   * field.
   */
  private MainDrawerBinding(@NonNull DrawerLayout rootView, @NonNull GridMenuBinding header,
      @NonNull BottomNavView bottomNav, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull OneShotBlurConstraintLayout blurTop,
      @NonNull ConstraintLayout contentLayout, @NonNull OneShotBlurConstraintLayout blurBottom,
      @NonNull View divider, @NonNull DrawerLayout drawerLayout, @NonNull View scrim,
      @NonNull ImageView menuIcon, @NonNull RootConstraintLayout screenLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull NavigationView navView,
      @NonNull RecyclerView recyclerView, @NonNull MultiIconPanelBinding emptyState,
      @NonNull ImageView actionIcon, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.bottomNav = bottomNav;
    this.blurBottom = blurBottom;
    this.blurTop = blurTop;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.emptyState = emptyState;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.divider = divider;
    this.leftPanel = leftPanel;
    this.menuIcon = menuIcon;
    this.navView = navView;
    this.rightPanel = rightPanel;
    this.recyclerView = recyclerView;
    this.scrim = scrim;
    this.screenLayout = screenLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header view is passed to GridMenuBinding.bind, which wraps the included layout. That
      // nested bind runs before the remaining lookups here, so any exception it raises surfaces
      // before later IDs are checked.
      GridMenuBinding header = GridMenuBinding.bind(headerView);

      id = R.id.bottom_nav;
      // findChildViewById searches beneath the root rather than the root itself, so each view may
      // sit at any depth under the drawer.
      BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.blur_top;
      OneShotBlurConstraintLayout blurTop = ViewBindings.findChildViewById(rootView, id);
      if (blurTop == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.blur_bottom;
      OneShotBlurConstraintLayout blurBottom = ViewBindings.findChildViewById(rootView, id);
      if (blurBottom == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This field comes from a cast of the root itself, placed between the divider and scrim
      // lookups. A root that is not a DrawerLayout therefore throws ClassCastException here, even
      // if a later view is missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.screen_layout;
      RootConstraintLayout screenLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      // Same nested pattern as header: the empty_state view found above is handed to
      // MultiIconPanelBinding.bind instead of being stored as a plain view.
      MultiIconPanelBinding emptyState = MultiIconPanelBinding.bind(emptyStateView);

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.drawer_title;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.drawer_subtitle;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to DrawerLayout a second time for the private root field. This cast
      // cannot fail here, because the earlier cast of the same object already succeeded.
      return new MainDrawerBinding((DrawerLayout) rootView, header, bottomNav, leftPanel,
          rightPanel, blurTop, contentLayout, blurBottom, divider, drawerLayout, scrim, menuIcon,
          screenLayout, fragmentContainer, navView, recyclerView, emptyState, actionIcon,
          titleText, subtitleText);
    }
    // For example, if every view up to recycler_view is present but empty_state is absent, id
    // holds empty_state's ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
