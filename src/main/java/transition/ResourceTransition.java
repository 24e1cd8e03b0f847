package transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/** The Glide transition that came with a resource to a ResourceTarget; null when Glide gave none. */
public class ResourceTransition {

    public final Transition<? super Drawable> transition;

    public ResourceTransition(Transition<? super Drawable> transition) {
        this.transition = transition;
    }
}
