/*
 * Resolves which theme a view should inflate with from its attributes and default style. It reads
 * a base theme from attribute F and then layers the view's own theme attribute on top. If no base
 * theme is found, or the context already uses it, the original context is returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeOverlayHelper {
    private static final int[] themeAttrs = {android.R.attr.theme, R.attr.n0};
    private static final int[] themeOverlayAttrs = {R.attr.F};

    /**
     * android:theme takes priority; the second attribute is used only when the first resolves to
     * 0, and 0 means neither is set.
     */
    private static int getOverlayThemeId(Context context, AttributeSet attributeSet) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = typedArrayObtainStyledAttributes.getResourceId(1, 0);
        // Each TypedArray is recycled before returning so the pooled array goes back for reuse.
        typedArrayObtainStyledAttributes.recycle();
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    /**
     * Unlike the lookup above, this one also honours defStyleAttr and defStyleRes.
     */
    private static int getDefaultThemeId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeOverlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
        typedArrayObtainStyledAttributes.recycle();
        return resourceId;
    }

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int defaultThemeId = getDefaultThemeId(context, attributeSet, defStyleAttr, defStyleRes);
        // Skip wrapping when the context already carries this theme
        boolean alreadyThemed = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == defaultThemeId;
        // When the context is already themed, the overlay from the view's own theme attribute is
        // not applied either.
        if (defaultThemeId != 0 && !alreadyThemed) {
            Context themeContextWrapper = new ContextThemeWrapper(context, defaultThemeId);
            int overlayThemeId = getOverlayThemeId(context, attributeSet);
            if (overlayThemeId != 0) {
                // Passing true lets the overlay's values replace ones the base theme set.
                themeContextWrapper.getTheme().applyStyle(overlayThemeId, true);
            }
            return themeContextWrapper;
        }
        return context;
    }
}
