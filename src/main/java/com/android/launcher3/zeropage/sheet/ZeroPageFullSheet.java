/*
 * Builds the whole sheet in code inside the static show method. An inflated root gets a Cancel
 * label, then a scrolling list with one row for each widget type that CustomWidgetUtils resolves,
 * and is then attached to the drag layer at full size. The onClosed callback is kept on the
 * instance so that handleClose can run it after stopping any slide and detaching the view.
 */
package com.android.launcher3.zeropage.sheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.R;
import com.android.launcher3.ResizableWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetType;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import com.elsanor.dortanix.pro.databinding.ZeropageFullSheetBinding;

import java.util.function.Consumer;

/**
 * The Today view's sheet of widgets to add, over the whole launcher: a row for each of the
 * launcher's own widgets (its picture, name and size). Picking one closes the sheet, hands the widget to
 * the listener and then runs afterPick; Cancel only closes it. Every close runs onClosed.
 */
public class ZeroPageFullSheet extends LauncherUtils {
    /** The launcher's own widget types (CustomWidgetParser provider ids) the sheet looks for. */
    private static final int MAX_WIDGET_TYPE = 16;

    /**
     * Set by show before the sheet is attached; when it is null, closing only detaches the view.
     */
    private Runnable onClosed;

    public ZeroPageFullSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onPicked and afterPick are called without a null check when a row is tapped, so both must be
     * non-null; onClosed may be null.
     */
    public static ZeroPageFullSheet show(Launcher launcher, boolean animate,
            Consumer<ResizableWidgetInfo> onPicked, Runnable afterPick, Runnable onClosed) {
        // Inflated with the drag layer given for layout params but not attached (false); it is
        // attached only after every row exists.
        ZeroPageFullSheet sheet = ZeropageFullSheetBinding.inflate(launcher.getLayoutInflater(),
                launcher.getDragLayer(), false).getRoot();
        sheet.onClosed = onClosed;
        sheet.setOrientation(VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on empty parts of the sheet stop here instead of reaching the
        // launcher views beneath.
        sheet.setClickable(true);

        TextView cancel = sheet.text(launcher.getString(R.string.cancel), 17);
        cancel.setOnClickListener(v -> sheet.close(true));
        sheet.addView(cancel);
        LinearLayout rows = new LinearLayout(launcher);
        rows.setOrientation(VERTICAL);
        // Walks ids 1 to 16 inclusive and skips ids with no info, so the list holds only the types
        // that resolve, in id order.
        for (int type = 1; type <= MAX_WIDGET_TYPE; type++) {
            CustomWidgetInfo info = CustomWidgetUtils.getWidgetInfo(launcher, type);
            if (info == null) continue;
            // Overwrites the title on info itself with the app-info title of its type, so the row
            // and onPicked both see that title.
            info.title = CustomWidgetType.getType(type).getAppInfo(launcher, launcher.getDeviceProfile().iconSizePx).title;
            LinearLayout row = new LinearLayout(launcher);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView preview = new ImageView(launcher);
            preview.setAdjustViewBounds(true);
            // Drawn at its cells' size: most widgets fill their cells and ask for no size of their own.
            preview.setImageBitmap(CustomWidgetUtils.getWidgetPreview(launcher, info.initialLayout,
                    launcher.getDeviceProfile().cellWidthPx * info.spanX, launcher.getDeviceProfile().cellHeightPx * info.spanY));
            // The preview box is a square twice the icon size (96 px icons give 192 x 192); the
            // default fit-center scaling keeps the bitmap's aspect ratio inside it.
            int size = launcher.getDeviceProfile().iconSizePx * 2;
            row.addView(preview, new LayoutParams(size, size));
            row.addView(sheet.text(info.title, 15));
            row.addView(sheet.text(info.spanX + " x " + info.spanY, 15));
            row.setTag(info);
            row.setOnClickListener(v -> {
                // The sheet is closed first, so it is already gone when onPicked receives info and
                // afterPick runs.
                sheet.close(true);
                onPicked.accept(info);
                afterPick.run();
            });
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(launcher);
        scroll.addView(rows);
        // Height 0 with weight 1 lets the list take all the height left under Cancel and scroll
        // within it.
        sheet.addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        launcher.getDragLayer().addView(sheet, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sheet.mIsOpen = true;
        if (animate) {
            // Slides up from the bottom edge.
            sheet.setTranslationY(launcher.getDeviceProfile().heightPx);
            // Reaches 0 in 250 ms; handleClose cancels this if the sheet closes mid-slide.
            sheet.animate().translationY(0f).setDuration(250L).start();
        }
        return sheet;
    }

    /**
     * Black label at the given sp size with 16 dp padding on every side, converted to pixels for
     * this display (48 px at density 3).
     */
    private TextView text(CharSequence label, int sp) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    protected void handleClose(boolean animate) {
        // Stops a running slide-in so it does not keep moving a detached view.
        animate().cancel();
        // Removes the sheet from whichever ViewGroup holds it; with no parent, removal is skipped
        // and onClosed still runs.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (onClosed != null) onClosed.run();
    }
}
