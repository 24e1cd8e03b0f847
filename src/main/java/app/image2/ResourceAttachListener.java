package app.image2;

import android.content.Context;

import com.bumptech.glide.h_2;

public abstract class ResourceAttachListener {
    /**
     * Does nothing by default; subclasses override only what they need.
     */
    public void onAttach(Context context, com.bumptech.glide.b_2 glide, h_2 registry) {
    }
}
