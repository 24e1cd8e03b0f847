/*
 * Binds a ConstraintLayout root with a single required image view; inflate creates the tree and
 * hands it to bind.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;

public final class ImageItemBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView imageView;

   private ImageItemBinding(
           @NonNull ConstraintLayout rootView,
           @NonNull ImageView imageView
   ) {
      this.rootView = rootView;
      this.imageView = imageView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is false here so the inflated root, not the parent, reaches bind; the parent still
      // lends its layout params.
      View view = inflater.inflate(R.layout.P0, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   @NonNull
   public static ImageItemBinding bind(@NonNull View rootView) {
      // With only one lookup no labeled block is needed; the null check below throws directly with
      // the id's resource name.
      int id = R.id.Z1;
      ImageView imageView = ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));

      if (imageView == null) {
         throw new NullPointerException("Missing required view with ID: "
                 .concat(rootView.getResources().getResourceName(id)));
      }

      // The root is cast after the lookup, so a root of the wrong class throws ClassCastException
      // instead of the missing-view error.
      return new ImageItemBinding((ConstraintLayout) rootView, imageView);
   }
}
