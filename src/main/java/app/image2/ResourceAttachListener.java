/*
 * Hook run with the Context, Glide and Registry; the default does nothing, and subclasses override
 * it.
 */
package app.image2;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class ResourceAttachListener {
    public void onAttach(Context context, Glide glide, Registry registry) {
    }
}
