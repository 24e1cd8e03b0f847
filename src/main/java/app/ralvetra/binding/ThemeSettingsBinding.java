/*
 * Binds a settings screen whose root is a NestedScrollView. It exposes a container, a text view,
 * three setting item views, two frame layouts, a divider and three included sub-layouts wrapped by
 * nested bindings. inflate builds the tree and passes it to bind. bind resolves the eleven
 * children in id order a, b, l, v, w, x, a1, r1, c3, M3, O3, stops at the first absent one and
 * reports its resource name. Each nested binding is created as soon as its view is found, so a
 * failure inside one aborts all later lookups.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.norravo.common.viewlib.TextViewCustomFont;
import app.settings.view.SettingItemView2;
import com.norravo.ralvetra.R;

public final class ThemeSettingsBinding implements androidx.viewbinding.ViewBinding {
   /**
    * The root type differs from most of the sibling bindings; bind casts to NestedScrollView, and
    * getRoot returns that type.
    */
   @androidx.annotation.NonNull
   private final NestedScrollView rootView;

   @androidx.annotation.NonNull
   public final LinearLayout container;

   @androidx.annotation.NonNull
   public final TextViewCustomFont textView;

   @androidx.annotation.NonNull
   public final FrameLayout frameLayout;

   @androidx.annotation.NonNull
   public final SettingItemView2 firstSettingItem;

   @androidx.annotation.NonNull
   public final View divider;

   @androidx.annotation.NonNull
   public final SettingItemView2 secondSettingItem;

   @androidx.annotation.NonNull
   public final SettingItemView2 thirdSettingItem;

   /**
    * This is the binding for the sub-layout under R.id.w, not a view.
    */
   @androidx.annotation.NonNull
   public final PurchaseOptionBinding purchaseOption;

   /**
    * This is the binding for the sub-layout under R.id.x, not a view.
    */
   @androidx.annotation.NonNull
   public final PurchaseDialogBinding purchaseDialog;

   /**
    * This is the binding for the sub-layout under R.id.c3, not a view.
    */
   @androidx.annotation.NonNull
   public final SettingsGroupBinding settingsGroup;

   @androidx.annotation.NonNull
   public final FrameLayout secondFrameLayout;

   /**
    * Parameter order differs from field order: firstSettingItem comes before frameLayout. Three
    * SettingItemView2 and two FrameLayout parameters share a type, so swapped arguments still
    * compile and bind the wrong view.
    */
   private ThemeSettingsBinding(
           @androidx.annotation.NonNull NestedScrollView rootView,
           @androidx.annotation.NonNull LinearLayout container,
           @androidx.annotation.NonNull TextViewCustomFont textView,
           @androidx.annotation.NonNull SettingItemView2 firstSettingItem,
           @androidx.annotation.NonNull FrameLayout frameLayout,
           @androidx.annotation.NonNull PurchaseOptionBinding purchaseOption,
           @androidx.annotation.NonNull PurchaseDialogBinding purchaseDialog,
           @androidx.annotation.NonNull View divider,
           @androidx.annotation.NonNull SettingItemView2 secondSettingItem,
           @androidx.annotation.NonNull SettingsGroupBinding settingsGroup,
           @androidx.annotation.NonNull SettingItemView2 thirdSettingItem,
           @androidx.annotation.NonNull FrameLayout secondFrameLayout
   ) {
      // Assigned in parameter order; each parameter lands in the field of the same name regardless
      // of declaration order.
      this.rootView = rootView;
      this.container = container;
      this.textView = textView;
      this.firstSettingItem = firstSettingItem;
      this.frameLayout = frameLayout;
      this.purchaseOption = purchaseOption;
      this.purchaseDialog = purchaseDialog;
      this.divider = divider;
      this.secondSettingItem = secondSettingItem;
      this.settingsGroup = settingsGroup;
      this.thirdSettingItem = thirdSettingItem;
      this.secondFrameLayout = secondFrameLayout;
   }

   @Override
   @androidx.annotation.NonNull
   public NestedScrollView getRoot() {
      return rootView;
   }

   @androidx.annotation.NonNull
   public static ThemeSettingsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // attachToParent is not forwarded, so the returned view is this layout's NestedScrollView
      // root, which is what bind casts.
      android.view.View root = inflater.inflate(R.layout.O, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @androidx.annotation.NonNull
   public static ThemeSettingsBinding bind(@androidx.annotation.NonNull View rootView) {
      int id;
      // id tracks the lookup in progress; each break leaves it pointing at the absent view for the
      // message below.
      missingId: {
         id = R.id.a;
         LinearLayout container = ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (container == null) {
            break missingId;
         }

         id = R.id.b;
         TextViewCustomFont textView = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (textView == null) {
            break missingId;
         }

         // Three lookups (l, r1, M3) expect a SettingItemView2; each throws ClassCastException if
         // its id points at a view of another class.
         id = R.id.l;
         SettingItemView2 firstSettingItem = ((SettingItemView2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (firstSettingItem == null) {
            break missingId;
         }

         id = R.id.v;
         FrameLayout frameLayout = ((FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (frameLayout == null) {
            break missingId;
         }

         id = R.id.w;
         View purchaseOptionView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (purchaseOptionView == null) {
            break missingId;
         }
         // Runs right after its null check; an exception here skips every later lookup.
         PurchaseOptionBinding purchaseOption = PurchaseOptionBinding.bind(purchaseOptionView);

         id = R.id.x;
         View purchaseDialogView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (purchaseDialogView == null) {
            break missingId;
         }
         PurchaseDialogBinding purchaseDialog = PurchaseDialogBinding.bind(purchaseDialogView);

         // BadgeBinding uses this same id for its divider; the search is scoped to this rootView,
         // so the two do not clash.
         id = R.id.a1;
         View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (divider == null) {
            break missingId;
         }

         id = R.id.r1;
         SettingItemView2 secondSettingItem = ((SettingItemView2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (secondSettingItem == null) {
            break missingId;
         }

         id = R.id.c3;
         View settingsGroupView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (settingsGroupView == null) {
            break missingId;
         }
         SettingsGroupBinding settingsGroup = SettingsGroupBinding.bind(settingsGroupView);

         id = R.id.M3;
         SettingItemView2 thirdSettingItem = ((SettingItemView2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (thirdSettingItem == null) {
            break missingId;
         }

         id = R.id.O3;
         FrameLayout secondFrameLayout = ((FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (secondFrameLayout == null) {
            break missingId;
         }

         // Arguments are passed in constructor order, which matches the lookup order above; the
         // root cast occurs only now.
         return new ThemeSettingsBinding(
                 (NestedScrollView) rootView,
                 container, textView, firstSettingItem, frameLayout, purchaseOption, purchaseDialog, divider, secondSettingItem, settingsGroup, thirdSettingItem, secondFrameLayout
         );
      }
      // Reached only through a break, with id naming the first view not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
