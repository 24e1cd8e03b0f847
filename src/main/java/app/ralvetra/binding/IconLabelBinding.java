/*
 * Binds a ConstraintLayout-rooted layout from R.layout.i0 that must contain an ImageView under
 * R.id.T1 and a TextView under R.id.A4; bind returns both views or throws naming the first missing
 * ID.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding implements ViewBinding {
   private final ConstraintLayout rootLayout;
   public final ImageView imageView;
   public final TextView textView;

   private IconLabelBinding(ConstraintLayout rootLayout, ImageView imageView, TextView textView) {
      this.rootLayout = rootLayout;
      this.imageView = imageView;
      this.textView = textView;
   }

   /**
    * R.id.T1 is checked first, so if both views are absent the message names R.id.T1; R.id.A4 is
    * searched only once T1 is found.
    */
   public static IconLabelBinding bind(View rootView) {
      int id = R.id.T1;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
         id = R.id.A4;
         TextView textView = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (textView != null) {
            return new IconLabelBinding((ConstraintLayout)rootView, imageView, textView);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static IconLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so bind receives the layout root itself; attaching is then done by
      // hand, which needs a non-null parent.
      View view = inflater.inflate(R.layout.i0, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
