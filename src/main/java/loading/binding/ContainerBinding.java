/*
 * View binding for a LinearLayout that holds a content LinearLayout and a nested shimmer view.
 * bind finds the content by id, then finds the shimmer child and wraps it in a ShimmerBinding, so
 * the nested layout is reachable through the shimmer field. inflate creates the container layout
 * detached, attaches it on request and binds it.
 */
package loading.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.yandex.adslib.R;

public final class ContainerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ShimmerBinding shimmer;


    private ContainerBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout content,
            @NonNull ShimmerBinding shimmer
    ) {
        this.rootView = rootView;
        this.content = content;
        this.shimmer = shimmer;
    }


    @NonNull
    public static ContainerBinding bind(@NonNull View rootView) {
        // i records the id being searched so the exception names the first missing view.
        int i = R.id.x;
        LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (content != null) {
            i = R.id.E;
            View shimmer = ViewBindings.findChildViewById(rootView, i);
            if (shimmer != null) {
                // ShimmerBinding.bind casts this view, so the child with R.id.E must be a
                // ShimmerFrameLayout or a ClassCastException is thrown.
                ShimmerBinding shimmerBinding = ShimmerBinding.bind(shimmer);
                return new ContainerBinding((LinearLayout) rootView, content, shimmerBinding);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }


    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
