package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Workspace;
import com.elsanor.dortanix.pro.databinding.FolderPageBinding;

import java.util.List;

/** The pages of an open folder: three by three apps each (folder_page), swiped sideways as the home pages. */
public class FolderPagedView extends Workspace {

    private static final int COLUMNS = 3;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the apps' icons on as many pages as they take. */
    public void bindItems(Launcher launcher, List<ShortcutInfo> apps) {
        removeAllWorkspaceScreens();
        CellLayout page = null;
        for (int i = 0; i < apps.size(); i++) {
            int n = i % (COLUMNS * COLUMNS);
            if (n == 0) {
                page = FolderPageBinding.inflate(launcher.getLayoutInflater(), this, true).getRoot();
                page.setGridSize(COLUMNS, COLUMNS);
            }
            page.addViewToCellLayout(launcher.createFolderItem(page, apps.get(i)), -1, View.NO_ID,
                    new CellLayout.LayoutParams(n % COLUMNS, n / COLUMNS, 1, 1), true);
        }
    }

    /** Walks the icons of every page with op, until op returns true. */
    public void iterateOverItems(Workspace.ItemOperator op) {
        for (int p = 0; p < getPageCount(); p++) {
            CellLayout page = getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                View v = page.getChildAt(i);
                if (op.evaluate(v.getTag() instanceof ItemInfo ? (ItemInfo) v.getTag() : null, v)) return;
            }
        }
    }
}
