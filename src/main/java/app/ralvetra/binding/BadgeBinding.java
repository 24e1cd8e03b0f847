/*
 * Binds a ConstraintLayout root holding two image views, a plain divider view and a text view, and
 * fails fast when any of the four is missing. inflate creates the tree from a layout resource and
 * forwards it to bind; bind can also be called on a tree inflated elsewhere.
 */
package app.ralvetra.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class BadgeBinding implements androidx.viewbinding.ViewBinding {
   @androidx.annotation.NonNull
   private final ConstraintLayout rootView;

   @androidx.annotation.NonNull
   public final AppCompatImageView firstImage;

   /**
    * Typed only as View, so any widget class under R.id.a1 is accepted without a cast.
    */
   @androidx.annotation.NonNull
   public final View divider;

   @androidx.annotation.NonNull
   public final AppCompatImageView secondImage;

   @androidx.annotation.NonNull
   public final TextViewCustomFont textView;

   private BadgeBinding(
           @androidx.annotation.NonNull ConstraintLayout rootView,
           @androidx.annotation.NonNull AppCompatImageView firstImage,
           @androidx.annotation.NonNull View divider,
           @androidx.annotation.NonNull AppCompatImageView secondImage,
           @androidx.annotation.NonNull TextViewCustomFont textView
   ) {
      this.rootView = rootView;
      this.firstImage = firstImage;
      this.divider = divider;
      this.secondImage = secondImage;
      this.textView = textView;
   }

   @Override
   @androidx.annotation.NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @androidx.annotation.NonNull
   public static BadgeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
      // attachToRoot is not forwarded, so the inflated root itself is returned and bound; a
      // non-null root still provides layout params.
      android.view.View view = inflater.inflate(R.layout.Q0, root, false);
      if (attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   @androidx.annotation.NonNull
   public static BadgeBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
      int id;
      // Lookups run r, a1, p4, q4 in that order; when several views are absent, the error names
      // the first of them.
      missingId: {
         id = R.id.r;
         AppCompatImageView firstImage = ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (firstImage == null) break missingId;

         id = R.id.a1;
         View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (divider == null) break missingId;

         id = R.id.p4;
         AppCompatImageView secondImage = ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (secondImage == null) break missingId;

         id = R.id.q4;
         TextViewCustomFont textView = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (textView == null) break missingId;

         // Every child was checked for null above; only the root's type is checked here, by the
         // cast.
         return new BadgeBinding(
                 (ConstraintLayout) rootView,
                 firstImage, divider, secondImage, textView
         );
      }
      // id still holds the failing lookup's id because each break leaves it unchanged.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
