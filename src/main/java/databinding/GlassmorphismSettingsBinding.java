/*
 * Gives the glass style settings screen typed access to its toolbar and two switches. inflate
 * builds the layout without a parent, so the caller attaches the root itself, for example as the
 * activity content. The constructor resolves every view once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alretra.dortanix.R;
import com.android.launcher3.settings.custom.SwitchView;

/** Views of layout/glassmorphism_settings.xml, the glass style settings screen. */
public final class GlassmorphismSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final SwitchView glassBlurSwitch;
    public final View glassTransparencyContainer;
    public final SwitchView glassTransparencySwitch;

    /** The top bar: back arrow and screen title. */
    public static final class Toolbar {
        public final ImageView backButton;
        public final TextView title;

        /**
         * Looks up back_button and title only inside the view with id toolbar, so those ids need
         * only be unique under it.
         */
        Toolbar(View root) {
            backButton = root.findViewById(R.id.back_button);
            title = root.findViewById(R.id.title);
        }
    }

    private GlassmorphismSettingsBinding(LinearLayout root) {
        rootView = root;
        // The toolbar view is wrapped in Toolbar rather than stored directly, so its children are
        // reached as toolbar.backButton and toolbar.title.
        toolbar = new Toolbar(root.findViewById(R.id.toolbar));
        glassBlurSwitch = root.findViewById(R.id.glass_blur_switch);
        glassTransparencyContainer = root.findViewById(R.id.glass_transparency_container);
        glassTransparencySwitch = root.findViewById(R.id.glass_transparency_switch);
    }

    @NonNull
    public static GlassmorphismSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return new GlassmorphismSettingsBinding(
                (LinearLayout) inflater.inflate(R.layout.glassmorphism_settings, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
