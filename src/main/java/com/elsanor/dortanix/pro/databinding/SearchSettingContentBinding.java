/*
 * Binds the views of the search settings layout to typed fields so callers can reach them without
 * their own findViewById calls. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up every required child by id, casts the root to SafeScrollView and passes
 * everything to the private constructor. A missing child stops the lookups at that point and
 * raises a NullPointerException naming its id, so a constructed binding has every field set. All
 * fields are final and point into the one tree held by rootView.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.custom.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.settings.custom.SafeScrollView;
import com.elsanor.dortanix.pro.R;

public final class SearchSettingContentBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is the view bind was given, cast
   * to SafeScrollView, and every public view field below is a descendant of it.
   */
  @NonNull
  private final SafeScrollView rootView;

  @NonNull
  public final TextViewCustomFont appSuggestions;

  @NonNull
  public final SwitchView appSuggestionsSetting;

  @NonNull
  public final TextViewCustomFont calendar;

  @NonNull
  public final SwitchView calendarSetting;

  @NonNull
  public final TextViewCustomFont contact;

  @NonNull
  public final SwitchView contactSetting;

  @NonNull
  public final TextViewCustomFont discovery;

  @NonNull
  public final SwitchView discoverySetting;

  /**
   * divider through divider4 and smartDivider are held as plain View, so bind accepts any view
   * type under those ids.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextViewCustomFont files;

  @NonNull
  public final SwitchView filesSetting;

  @NonNull
  public final TextViewCustomFont gallery;

  @NonNull
  public final SwitchView gallerySetting;

  @NonNull
  public final TextViewCustomFont general;

  @NonNull
  public final TextViewCustomFont searchHistory;

  @NonNull
  public final SwitchView searchHistorySetting;

  @NonNull
  public final TextViewCustomFont searchScope;

  /**
   * Both CardView containers are descendants found by their own ids and are separate from the
   * SafeScrollView root.
   */
  @NonNull
  public final CardView settingsView;

  @NonNull
  public final CardView settingsView2;

  @NonNull
  public final View smartDivider;

  @NonNull
  public final TextViewCustomFont smartSuggestions;

  @NonNull
  public final TextViewCustomFont smartSuggestionsDes;

  @NonNull
  public final SwitchView smartSuggestionsSetting;

  /**
   * Private so that only bind creates instances, after every argument has passed its null check;
   * the argument order must match the call at the end of bind and change with it whenever a view
   * is added or removed.
   */
  private SearchSettingContentBinding(@NonNull SafeScrollView rootView,
      @NonNull TextViewCustomFont appSuggestions, @NonNull SwitchView appSuggestionsSetting,
      @NonNull TextViewCustomFont calendar, @NonNull SwitchView calendarSetting,
      @NonNull TextViewCustomFont contact, @NonNull SwitchView contactSetting,
      @NonNull TextViewCustomFont discovery, @NonNull SwitchView discoverySetting,
      @NonNull View divider, @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull TextViewCustomFont files, @NonNull SwitchView filesSetting,
      @NonNull TextViewCustomFont gallery, @NonNull SwitchView gallerySetting,
      @NonNull TextViewCustomFont general, @NonNull TextViewCustomFont searchHistory,
      @NonNull SwitchView searchHistorySetting, @NonNull TextViewCustomFont searchScope,
      @NonNull CardView settingsView, @NonNull CardView settingsView2,
      @NonNull View smartDivider, @NonNull TextViewCustomFont smartSuggestions,
      @NonNull TextViewCustomFont smartSuggestionsDes,
      @NonNull SwitchView smartSuggestionsSetting) {
    this.rootView = rootView;
    this.appSuggestions = appSuggestions;
    this.appSuggestionsSetting = appSuggestionsSetting;
    this.calendar = calendar;
    this.calendarSetting = calendarSetting;
    this.contact = contact;
    this.contactSetting = contactSetting;
    this.discovery = discovery;
    this.discoverySetting = discoverySetting;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.files = files;
    this.filesSetting = filesSetting;
    this.gallery = gallery;
    this.gallerySetting = gallerySetting;
    this.general = general;
    this.searchHistory = searchHistory;
    this.searchHistorySetting = searchHistorySetting;
    this.searchScope = searchScope;
    this.settingsView = settingsView;
    this.settingsView2 = settingsView2;
    this.smartDivider = smartDivider;
    this.smartSuggestions = smartSuggestions;
    this.smartSuggestionsDes = smartSuggestionsDes;
    this.smartSuggestionsSetting = smartSuggestionsSetting;
  }

  /**
   * Returns the same root view that bind received, typed as SafeScrollView, so it can be placed in
   * a window or parent.
   */
  @Override
  @NonNull
  public SafeScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static SearchSettingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it supplies layout params to the new root; attachToParent also adds
   * the root to it as its last child.
   */
  @NonNull
  public static SearchSettingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater.inflate would otherwise return parent
    // instead of the layout root, and bind needs the layout root; adding to parent is done
    // separately below.
    View root = inflater.inflate(R.layout.search_setting_content, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs, so if bind throws, the root has already been added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from either inflate or from a layout inflated elsewhere, as long as that root
   * is a SafeScrollView containing all required ids; a root of another type fails with
   * ClassCastException at the final cast.
   */
  @NonNull
  public static SearchSettingContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labelled block: every null check breaks out of it, while the success path returns from
    // inside it, so the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first absent id; for example, if
      // app_suggestions, app_suggestions_setting and calendar are present but calendar_setting is
      // absent, id ends as R.id.calendar_setting and nothing after it is checked.
      id = R.id.app_suggestions;
      // findChildViewById searches the descendants of rootView, and the assignment relies on the
      // found view being a TextViewCustomFont; a view of another type under this id fails with
      // ClassCastException, not with the missing-view error.
      TextViewCustomFont appSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (appSuggestions == null) {
        break missingId;
      }

      id = R.id.app_suggestions_setting;
      SwitchView appSuggestionsSetting = ViewBindings.findChildViewById(rootView, id);
      if (appSuggestionsSetting == null) {
        break missingId;
      }

      id = R.id.calendar;
      TextViewCustomFont calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_setting;
      SwitchView calendarSetting = ViewBindings.findChildViewById(rootView, id);
      if (calendarSetting == null) {
        break missingId;
      }

      id = R.id.contact;
      TextViewCustomFont contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_setting;
      SwitchView contactSetting = ViewBindings.findChildViewById(rootView, id);
      if (contactSetting == null) {
        break missingId;
      }

      id = R.id.discovery;
      TextViewCustomFont discovery = ViewBindings.findChildViewById(rootView, id);
      if (discovery == null) {
        break missingId;
      }

      id = R.id.discovery_setting;
      SwitchView discoverySetting = ViewBindings.findChildViewById(rootView, id);
      if (discoverySetting == null) {
        break missingId;
      }

      // Each of the five divider ids is checked on its own; because they are stored as View, any
      // view type with these ids passes.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.files;
      TextViewCustomFont files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.files_setting;
      SwitchView filesSetting = ViewBindings.findChildViewById(rootView, id);
      if (filesSetting == null) {
        break missingId;
      }

      id = R.id.gallery;
      TextViewCustomFont gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gallery_setting;
      SwitchView gallerySetting = ViewBindings.findChildViewById(rootView, id);
      if (gallerySetting == null) {
        break missingId;
      }

      id = R.id.general;
      TextViewCustomFont general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }

      id = R.id.search_history;
      TextViewCustomFont searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_history_setting;
      SwitchView searchHistorySetting = ViewBindings.findChildViewById(rootView, id);
      if (searchHistorySetting == null) {
        break missingId;
      }

      id = R.id.search_scope;
      TextViewCustomFont searchScope = ViewBindings.findChildViewById(rootView, id);
      if (searchScope == null) {
        break missingId;
      }

      // settings_view and settings_view2 must be CardView or a subclass, by the same implicit-cast
      // rule as the text lookups.
      id = R.id.settings_view;
      CardView settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.settings_view2;
      CardView settingsView2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsView2 == null) {
        break missingId;
      }

      id = R.id.smart_divider;
      View smartDivider = ViewBindings.findChildViewById(rootView, id);
      if (smartDivider == null) {
        break missingId;
      }

      id = R.id.smart_suggestions;
      TextViewCustomFont smartSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (smartSuggestions == null) {
        break missingId;
      }

      id = R.id.smart_suggestions_des;
      TextViewCustomFont smartSuggestionsDes = ViewBindings.findChildViewById(rootView, id);
      if (smartSuggestionsDes == null) {
        break missingId;
      }

      id = R.id.smart_suggestions_setting;
      SwitchView smartSuggestionsSetting = ViewBindings.findChildViewById(rootView, id);
      if (smartSuggestionsSetting == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the root is cast to SafeScrollView here, after
      // the children have been checked.
      return new SearchSettingContentBinding((SafeScrollView) rootView, appSuggestions,
          appSuggestionsSetting, calendar, calendarSetting, contact, contactSetting, discovery,
          discoverySetting, divider, divider1, divider2, divider3, divider4, files, filesSetting,
          gallery, gallerySetting, general, searchHistory, searchHistorySetting, searchScope,
          settingsView, settingsView2, smartDivider, smartSuggestions, smartSuggestionsDes,
          smartSuggestionsSetting);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into the
    // "package:id/entry" form, which in the example above ends in id/calendar_setting.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets a NullPointerException whose message is the fixed prefix joined with that
    // resource name; no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
