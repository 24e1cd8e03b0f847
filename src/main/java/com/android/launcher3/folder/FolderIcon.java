package com.android.launcher3.folder;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.CellLayout;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.ShortcutInfo;
import com.elsanor.dortanix.pro.databinding.FolderIconBinding;

/**
 * A folder on a home page or in the dock (folder_icon): the icons of its first nine apps, three
 * by three, over a glass background, and its title under them. A tap opens the {@link Folder}; a
 * long press starts arranging and drags it.
 */
public class FolderIcon extends FrameLayout {

    private FolderIconBinding mBinding;
    private FolderInfo mInfo;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The icon of the folder info, made for parent's cells (the caller places it). */
    public static FolderIcon fromXml(Launcher launcher, ViewGroup parent, FolderInfo info) {
        FolderIconBinding binding = FolderIconBinding.inflate(launcher.getLayoutInflater(), parent, false);
        FolderIcon icon = binding.getRoot();
        icon.mBinding = binding;
        icon.mInfo = info;
        icon.setTag(info);
        binding.folderBadge.setVisibility(View.GONE);
        binding.folderBackground.setRadius(12 * launcher.getResources().getDisplayMetrics().density);
        icon.setOnClickListener(v -> Folder.open(launcher, icon));
        icon.setOnLongClickListener(v -> launcher.getDragController().startDrag(icon));
        icon.update();
        return icon;
    }

    /** Makes a folder of the apps of under and dropped (under's first) at under's cell of page. */
    public static FolderIcon createFolder(Launcher launcher, CellLayout page, View under, View dropped) {
        FolderInfo info = new FolderInfo();
        info.title = launcher.getString(R.string.new_folder);
        info.contents.add(launcher.appItem((ComponentName) under.getTag()));
        info.contents.add(launcher.appItem((ComponentName) dropped.getTag()));
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) under.getLayoutParams();
        page.removeView(under);
        FolderIcon icon = fromXml(launcher, page, info);
        page.addViewToCellLayout(icon, -1, View.NO_ID, new CellLayout.LayoutParams(lp.cellX, lp.cellY, 1, 1), true);
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** Puts app at the end of the folder. */
    public void addApp(ShortcutInfo app) {
        mInfo.contents.add(app);
        update();
    }

    /** Draws the preview of the first nine apps again and shows the title. */
    public void update() {
        Launcher launcher = Launcher.getLauncher(getContext());
        int size = launcher.getDeviceProfile().iconSizePx;
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        int cell = size / 3;
        int gap = cell / 8;
        for (int i = 0; i < Math.min(9, mInfo.contents.size()); i++) {
            LauncherActivityInfo app = launcher.findApp(mInfo.contents.get(i).getTargetComponent());
            Drawable d = app == null ? null : launcher.getIcon(app);
            if (d == null) continue;
            int x = (i % 3) * cell;
            int y = (i / 3) * cell;
            d.setBounds(x + gap, y + gap, x + cell - gap, y + cell - gap);
            d.draw(canvas);
        }
        mBinding.folderIcon.setImageBitmap(preview);
        mBinding.folderTitle.setText(mInfo.title);
    }
}
