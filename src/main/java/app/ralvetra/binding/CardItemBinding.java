/*
 * Binds a ConstraintLayout root with a Material card view and an image view, both required.
 * inflate builds the tree from a layout resource, optionally adds it to a parent and passes the
 * new root to bind. bind looks up both children and throws on the first absent one.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements androidx.viewbinding.ViewBinding {
   @androidx.annotation.NonNull
   private final ConstraintLayout rootView;

   @androidx.annotation.NonNull
   public final MaterialCardView cardView;

   @androidx.annotation.NonNull
   public final ImageView imageView;

   private CardItemBinding(
           @androidx.annotation.NonNull ConstraintLayout rootView,
           @androidx.annotation.NonNull MaterialCardView cardView,
           @androidx.annotation.NonNull ImageView imageView
   ) {
      this.rootView = rootView;
      this.cardView = cardView;
      this.imageView = imageView;
   }

   @Override
   @androidx.annotation.NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @androidx.annotation.NonNull
   public static CardItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // false keeps the return value as the card layout's root rather than the parent, so bind
      // gets the right view even when attachToParent is true.
      android.view.View root = inflater.inflate(R.layout.Q, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @androidx.annotation.NonNull
   public static CardItemBinding bind(@androidx.annotation.NonNull View rootView) {
      int id;
      // If the card view is missing, the image view is never looked up and the message names
      // R.id.w5.
      missingId: {
         id = R.id.w5;
         MaterialCardView cardView = ((MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (cardView == null) {
            break missingId;
         }

         id = R.id.x5;
         ImageView imageView = ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (imageView == null) {
            break missingId;
         }

         // The root is cast only after both lookups, so a root of the wrong class throws
         // ClassCastException.
         return new CardItemBinding(
                 (ConstraintLayout) rootView, cardView, imageView
         );
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
