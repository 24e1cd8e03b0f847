/*
 * Binds the setting_item_themeapply layout by finding each child view by id once and keeping it in
 * a final field, so callers use typed fields instead of repeated lookups. inflate inflates the
 * layout without attaching it, adds the root to the parent only when asked, and then hands the
 * root to bind. bind looks up each required id in turn and either builds the binding or throws,
 * naming the first id it could not find.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.ralvetra.R;

/**
 * Holds typed references for the setting_item_themeapply layout: one row of a settings list
 * (SettingItemView2): main icon and label with a description, a rail of text, icon, switch and next
 * arrow, and the divider under it.
 */
public final class SettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView descriptionText;
  @NonNull
  public final View divider;
  @NonNull
  public final ImageView mainIcon;
  @NonNull
  public final TextView mainText;
  @NonNull
  public final ImageView nextIcon;
  @NonNull
  public final LinearLayout railContainer;
  @NonNull
  public final ImageView railIcon;
  @NonNull
  public final TextView railText;
  @NonNull
  public final OsSwitchView switchView;
  @NonNull
  public final ImageView trailIcon;

  private SettingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
      @NonNull View divider, @NonNull ImageView mainIcon, @NonNull TextView mainText,
      @NonNull ImageView nextIcon, @NonNull LinearLayout railContainer, @NonNull ImageView railIcon,
      @NonNull TextView railText, @NonNull OsSwitchView switchView, @NonNull ImageView trailIcon) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.divider = divider;
    this.mainIcon = mainIcon;
    this.mainText = mainText;
    this.nextIcon = nextIcon;
    this.railContainer = railContainer;
    this.railIcon = railIcon;
    this.railText = railText;
    this.switchView = switchView;
    this.trailIcon = trailIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's LayoutParams without adding it; it
    // is then added explicitly, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.setting_item_themeapply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this block with id still holding the id that was being
    // sought, which the message below reports.
    missingId: {
      id = R.id.description_text;
      // findChildViewById searches beneath rootView, not rootView itself.
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }
      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }
      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }
      id = R.id.rail_container;
      // The lookup is typed by the variable, so rail_container must be a LinearLayout and
      // switch_view an OsSwitchView.
      LinearLayout railContainer = ViewBindings.findChildViewById(rootView, id);
      if (railContainer == null) {
        break missingId;
      }
      id = R.id.rail_icon;
      ImageView railIcon = ViewBindings.findChildViewById(rootView, id);
      if (railIcon == null) {
        break missingId;
      }
      id = R.id.rail_text;
      TextView railText = ViewBindings.findChildViewById(rootView, id);
      if (railText == null) {
        break missingId;
      }
      id = R.id.switch_view;
      OsSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }
      id = R.id.trail_icon;
      ImageView trailIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailIcon == null) {
        break missingId;
      }
      // Reached only when all ten views were found.
      return new SettingItemBinding((LinearLayout) rootView, descriptionText, divider, mainIcon,
          mainText, nextIcon, railContainer, railIcon, railText, switchView, trailIcon);
    }
    // getResourceName gives the full resource name, e.g. one ending in id/divider when the divider
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
