/*
 * Binds the header section that MainSettingsBinding, ScrollPanelBinding and SettingsPanelBinding2
 * each find under id d and pass to bind. The header holds a toolbar bound through
 * CardItemBinding.bind, a title, an icon and two more text labels. It has no inflate method, so
 * its root always comes from an enclosing layout.
 */
package app.settings.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardItemBinding toolbar;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont actionText;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull CardItemBinding toolbar,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView iconView,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont actionText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // R.id.b and R.id.e are view ids in the id class. They are separate constants from
      // R.layout.b and R.layout.e, so the matching letters do not link them.
      id = R.id.b;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the remaining lookups. A missing view inside the toolbar
      // aborts the header with that inner id before titleText is checked.
      CardItemBinding binding_toolbar = CardItemBinding.bind(toolbar);

      id = R.id.e;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.h2;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.R4;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.W4;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order. The toolbar is stored as its binding,
      // so callers reach its views through toolbar rather than as a plain View.
      return new HeaderBinding((ConstraintLayout) rootView, binding_toolbar, titleText, iconView,
          subtitleText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
