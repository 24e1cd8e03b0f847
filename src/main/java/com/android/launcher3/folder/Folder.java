package com.android.launcher3.folder;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.anim.ArrangeModeAnimation;
import com.android.launcher3.dragndrop.DragLayer;
import com.elsanor.dortanix.pro.databinding.UserFolderIconNormalizedBinding;

/**
 * An open folder over the home screen (user_folder_icon_normalized): its name, which can be
 * changed, and its apps on pages of three by three ({@link FolderPagedView}) with their dots. A tap
 * on an app starts it, a long press takes it out onto the home pages; a tap beside the folder, or
 * back, closes it and keeps a new name.
 */
public class Folder extends FrameLayout {

    public FolderPagedView mContent;
    private UserFolderIconNormalizedBinding mBinding;
    private FolderIcon mFolderIcon;
    private Launcher mLauncher;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The folder open over the launcher, or null. */
    public static Folder getFloating(Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof Folder) return (Folder) dragLayer.getChildAt(i);
        }
        return null;
    }

    /** Opens icon's folder over the launcher. */
    public static Folder open(Launcher launcher, FolderIcon icon) {
        UserFolderIconNormalizedBinding binding = UserFolderIconNormalizedBinding.inflate(
                launcher.getLayoutInflater(), launcher.getDragLayer(), true);
        Folder folder = binding.getRoot();
        folder.mBinding = binding;
        folder.mContent = binding.folderContent;
        folder.mFolderIcon = icon;
        folder.mLauncher = launcher;
        binding.folderName.setText(icon.getFolderInfo().title);
        binding.realFolder.setClickable(true);
        folder.setOnClickListener(v -> folder.close());
        binding.folderContent.addScrollListener((l, t, oldl, oldt) -> binding.folderPageIndicator
                .animateToPosition(binding.folderContent.getPageNearestToCenterOfScreen()));
        folder.mContent.bindItems(launcher, icon.getFolderInfo().contents);
        binding.folderPageIndicator.setMarkersCount(folder.mContent.getPageCount());
        if (launcher.isArrangeMode()) new ArrangeModeAnimation(launcher).createArrangeModeAnimationFolder(folder, true).start();
        return folder;
    }

    public FolderIcon getFolderIcon() {
        return mFolderIcon;
    }

    /**
     * The app of cell leaves the folder to be dragged onto the pages (the drag closes the folder
     * once dropped); the folder stays in the gesture, hidden, until then.
     */
    public void takeOut(View cell) {
        ComponentName cn = (ComponentName) cell.getTag();
        mFolderIcon.getFolderInfo().contents.removeIf(app -> cn.equals(app.getTargetComponent()));
        mFolderIcon.update();
        setVisibility(View.INVISIBLE);
    }

    /** Closes the folder, keeping a changed name; a folder left empty leaves its page. */
    public void close() {
        FolderInfo info = mFolderIcon.getFolderInfo();
        String name = mBinding.folderName.getText().toString();
        boolean changed = !name.equals(String.valueOf(info.title)) || info.contents.isEmpty();
        info.title = name;
        mFolderIcon.update();
        if (info.contents.isEmpty() && mFolderIcon.getParent() != null) {
            ((android.view.ViewGroup) mFolderIcon.getParent()).removeView(mFolderIcon);
        }
        if (mLauncher.isArrangeMode()) {
            new ArrangeModeAnimation(mLauncher).createArrangeModeAnimationFolder(this, false).start();
        }
        mLauncher.getDragLayer().removeView(this);
        if (changed) mLauncher.saveArrangement();
    }
}
