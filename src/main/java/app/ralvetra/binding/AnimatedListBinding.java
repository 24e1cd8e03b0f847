/*
 * Wraps one inflated layout in typed, non-null references to its eleven child views, two of which
 * are nested bindings for included sub-layouts. Callers use inflate or inflateInto, which create
 * the view tree and pass it to bind, or they call bind directly on a tree that already exists.
 * bind looks up each child by id in a fixed order and stops at the first one that is absent,
 * naming it in a NullPointerException. A binding is built only after every lookup succeeds, so no
 * field is ever left null.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class AnimatedListBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Kept private and exposed through getRoot; bind casts the root to this type, so only a
    * ConstraintLayout root can be bound.
    */
   @androidx.annotation.NonNull
   private final ConstraintLayout rootView;

   @androidx.annotation.NonNull
   public final TextViewCustomFont firstText;

   @androidx.annotation.NonNull
   public final LinearLayout linearLayout;

   @androidx.annotation.NonNull
   public final ImageView imageView;

   @androidx.annotation.NonNull
   public final FrameLayout frameLayout;

   @androidx.annotation.NonNull
   public final TextViewCustomFont secondText;

   @androidx.annotation.NonNull
   public final FrameLayout secondFrameLayout;

   /**
    * This is the binding of the included sub-layout found under R.id.w3, not a view; its own
    * fields reach the views inside it.
    */
   @androidx.annotation.NonNull
   public final ItemFontPickerBinding itemFontPicker;

   @androidx.annotation.NonNull
   public final TextViewCustomFont thirdText;

   @androidx.annotation.NonNull
   public final IconGroupBinding iconGroup;

   @androidx.annotation.NonNull
   public final RecyclerView recyclerView;

   /**
    * A Lottie animation view, found by R.id.v4 in bind.
    */
   @androidx.annotation.NonNull
   public final LottieAnimationView anim_view;

   /**
    * Private so that instances come only from bind, which has already found every argument; the
    * constructor itself checks nothing.
    */
   private AnimatedListBinding(
           @androidx.annotation.NonNull ConstraintLayout rootView,
           @androidx.annotation.NonNull TextViewCustomFont firstText,
           @androidx.annotation.NonNull LinearLayout linearLayout,
           @androidx.annotation.NonNull ImageView imageView,
           @androidx.annotation.NonNull FrameLayout frameLayout,
           @androidx.annotation.NonNull TextViewCustomFont secondText,
           @androidx.annotation.NonNull FrameLayout secondFrameLayout,
           @androidx.annotation.NonNull ItemFontPickerBinding itemFontPicker,
           @androidx.annotation.NonNull TextViewCustomFont thirdText,
           @androidx.annotation.NonNull IconGroupBinding iconGroup,
           @androidx.annotation.NonNull RecyclerView recyclerView,
           @androidx.annotation.NonNull LottieAnimationView anim_view
   ) {
      this.rootView = rootView;
      this.firstText = firstText;
      this.linearLayout = linearLayout;
      this.imageView = imageView;
      this.frameLayout = frameLayout;
      this.secondText = secondText;
      this.secondFrameLayout = secondFrameLayout;
      this.itemFontPicker = itemFontPicker;
      this.thirdText = thirdText;
      this.iconGroup = iconGroup;
      this.recyclerView = recyclerView;
      this.anim_view = anim_view;
   }

   @Override
   @androidx.annotation.NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @androidx.annotation.NonNull
   public static AnimatedListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
      return inflateInto(inflater, null, false);
   }

   @androidx.annotation.NonNull
   public static AnimatedListBinding inflateInto(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
      // Passes false even when attaching so that inflate returns this layout's own root rather
      // than the parent. A non-null root still supplies layout params to the inflated view, which
      // is then added by hand below.
      android.view.View root_layout = inflater.inflate(R.layout.O0, root, false);
      if (attachToRoot) {
         root.addView(root_layout);
      }
      // bind runs after any attach, so a missing child surfaces as an exception with the view
      // already added to root.
      return bind(root_layout);
   }

   @androidx.annotation.NonNull
   public static AnimatedListBinding bind(@androidx.annotation.NonNull View rootView) {
      int id;
      // The labeled block lets each failed lookup jump to the shared error path while id still
      // holds the id that was not found. Reaching the return means all eleven lookups succeeded.
      missingId: {
         id = R.id.m;
         // findChildViewById searches below rootView, so ids only need to be unique within this
         // tree. R.id.s3, for example, is also looked up by ListScreenBinding against a different
         // tree.
         TextViewCustomFont firstText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (firstText == null) {
            break missingId;
         }

         id = R.id.s;
         LinearLayout linearLayout = ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (linearLayout == null) {
            break missingId;
         }

         id = R.id.J;
         ImageView imageView = ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (imageView == null) {
            break missingId;
         }

         id = R.id.D0;
         FrameLayout frameLayout = ((FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (frameLayout == null) {
            break missingId;
         }

         id = R.id.y2;
         TextViewCustomFont secondText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (secondText == null) {
            break missingId;
         }

         id = R.id.s3;
         FrameLayout secondFrameLayout = ((FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (secondFrameLayout == null) {
            break missingId;
         }

         id = R.id.w3;
         // Fetched as a plain View because the included sub-layout is handed to its own binding
         // rather than stored directly.
         View itemFontPickerRoot = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (itemFontPickerRoot == null) {
            break missingId;
         }
         // Any exception from the nested bind propagates unchanged out of this method and skips
         // the remaining lookups.
         ItemFontPickerBinding itemFontPicker = ItemFontPickerBinding.bind(itemFontPickerRoot);

         id = R.id.z3;
         TextViewCustomFont thirdText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (thirdText == null) {
            break missingId;
         }

         id = R.id.P3;
         View iconGroupRoot = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (iconGroupRoot == null) {
            break missingId;
         }
         IconGroupBinding iconGroup = IconGroupBinding.bind(iconGroupRoot);

         id = R.id.a4;
         RecyclerView recyclerView = ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (recyclerView == null) {
            break missingId;
         }

         id = R.id.v4;
         LottieAnimationView anim_view = ((LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (anim_view == null) {
            break missingId;
         }

         // The root is cast only here, after all lookups; a root that is not a ConstraintLayout
         // fails with ClassCastException, not with the missing-view error.
         return new AnimatedListBinding(
                 (ConstraintLayout) rootView,
                 firstText, linearLayout, imageView, frameLayout, secondText, secondFrameLayout,
                 itemFontPicker, thirdText, iconGroup, recyclerView, anim_view
         );
      }

      // Reached only through a break; getResourceName turns the numeric id into its resource name
      // so the message identifies the absent view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
