/*
 * Shows a ControlItem as an icon tile. setItemControl stores the item and then takes one of two
 * paths. An item with a package name gets its icon from the item or from ControlIconLoader, loaded
 * through Glide with a tighter inset. An item without one gets a built-in drawable chosen by its
 * type number, with the base inset.
 */
package ui.tile2;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;
import com.example.controlcenter.util.ControlIconLoader;
import app.controlcenter.model.ControlIcon;
import app.controlcenter.model.ControlItem;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ItemTile extends BaseTile {
    private final Context context;
    /**
     * The last item passed to setItemControl; it is stored before any early return in the image
     * logic.
     */
    private ControlItem itemControl;

    public ItemTile(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public ItemTile(Context context, int columnWidth) {
        this(context, columnWidth, Color.parseColor("#99000000"));
    }

    public ItemTile(Context context, int columnWidth, int backgroundColor) {
        super(context, columnWidth, backgroundColor);
        this.context = context;
    }

    public ControlItem getItemControl() {
        return this.itemControl;
    }

    /**
     * The item must be non-null, since its fields are read right after the context check.
     */
    public void setItemControl(ControlItem item) {
        if (this.context == null) {
            return;
        }
        this.itemControl = item;
        if (item.packageName != null) {
            int columnWidthDip = this.size;
            // The inset here is 2.4% of size, which is smaller than the base 5%; for example, 500
            // gives 12 px.
            int padding = (int) ((((float) columnWidthDip) * 2.4f) / 100.0f);
            this.icon.setPadding(padding, padding, padding, padding);
            ControlIcon icon;
            ControlIcon controlIcon = item.icon;
            // An icon already on the item is used directly, and the loader is called only when
            // there is none.
            if (controlIcon == null) {
                icon = ControlIconLoader.load(getContext().getApplicationContext(), item.packageName, item.activityName);
            } else {
                icon = controlIcon;
            }
            // Glide scales the image to 200×200 px, crops it to the centre and rounds its corners
            // by 46 px.
            RequestOptions iconOpts = new RequestOptions().override(200, 200).transform(new CenterCrop(), new RoundedCorners(46));
            if (icon == null) {
                // With no icon at all, the ImageView keeps whatever image it showed before.
                return;
            }
            if (icon.image != null) {
                try {
                    // Glide loads in the background, so only errors thrown while setting up the
                    // request reach this catch.
                    Glide.with(this.icon).load(icon.image).apply(iconOpts).into(this.icon);
                    return;
                } catch (Exception e) {
                    // Setup errors show a short toast and fall back to the placeholder image.
                    Toast.makeText(getContext(), R.string.icon_load_failed, Toast.LENGTH_SHORT).show();
                    this.icon.setImageResource(R.drawable.ic_app_placeholder);
                    return;
                }
            } else {
                this.icon.setImageResource(R.drawable.ic_app_placeholder);
                return;
            }
        } else {
            // Built-in icons use the base 5% inset.
            this.icon.setPadding(this.basePadding, this.basePadding, this.basePadding, this.basePadding);
            // Types outside 1–12 leave the current image unchanged.
            switch (item.type) {
                case 1:
                    this.icon.setImageResource(R.drawable.ic_toggle_alt_off);
                    return;
                case 2:
                    this.icon.setImageResource(R.drawable.ic_control_type_2);
                    return;
                case 3:
                    this.icon.setImageResource(R.drawable.ic_control_type_3);
                    return;
                case 4:
                    this.icon.setImageResource(R.drawable.ic_control_type_4);
                    return;
                case 5:
                    this.icon.setImageResource(R.drawable.ic_control_type_5);
                    return;
                case 6:
                    this.icon.setImageResource(R.drawable.ic_control_type_6);
                    return;
                case 7:
                    this.icon.setImageResource(R.drawable.ic_toggle_off);
                    // Type 7 also sets the drawable level from the current battery level, so a
                    // level-aware drawable can show the charge.
                    this.icon.setImageLevel(ControlCenterUtils.getBatteryStatus(getContext()).getLevel());
                    return;
                case 8:
                    this.icon.setImageResource(R.drawable.ic_control_type_8);
                    return;
                case 9:
                    this.icon.setImageResource(R.drawable.ic_control_type_9);
                    return;
                case 10:
                    this.icon.setImageResource(R.drawable.ic_control_type_10);
                    return;
                case 11:
                    this.icon.setImageResource(R.drawable.ic_control_type_11);
                    return;
                case 12:
                    this.icon.setImageResource(R.drawable.ic_control_type_12);
                    return;
                default:
                    return;
            }
        }
    }
}
