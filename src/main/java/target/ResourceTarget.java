package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import transition.ResourceTransition;

/**
 * A Glide target that hands each loaded drawable, with its transition, to
 * onResourceReady(Object, ResourceTransition).
 */
public abstract class ResourceTarget extends CustomTarget<Drawable> {

    public abstract void onResourceReady(Object resource, ResourceTransition transition);

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        onResourceReady((Object) resource, new ResourceTransition(transition));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
