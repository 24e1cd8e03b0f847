package com.android.launcher3.dragndrop;

import android.content.ComponentName;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.CellLayout;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.Workspace;
import com.android.launcher3.anim.ArrangeModeAnimation;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.folder.FolderPagedView;
import com.android.launcher3.util.TouchController;

/**
 * Moves an icon while the home pages are arranged: a long press on an app, shortcut or folder (of
 * a page, the dock or an open folder) starts arranging and lifts the icon into the drag layer,
 * where it follows the finger; held at a side of the screen it turns the page (past the last one
 * it adds an empty page). Let go, it drops on the cell under the finger, of the dock or of the page
 * shown: a free cell takes it, an app's icon makes a folder of both apps, a folder takes an app in;
 * elsewhere it goes back. The pages are then kept as arranged (Launcher.saveArrangement).
 */
public class DragController implements TouchController {

    /** How long the finger stays at a side of the screen before the page turns. */
    private static final long TURN_DELAY = 500;

    private final Launcher mLauncher;
    private final Rect mRect = new Rect();
    private final Runnable mTurnPage = this::turnPage;
    private View mView;
    private float mLastX;
    private float mLastY;
    private float mOffsetX;
    private float mOffsetY;
    /** The side the finger is held at: -1 the start, 1 the end, 0 none. */
    private int mTurn;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Starts arranging and lifts cell under the finger; always true (the long press is taken). */
    public boolean startDrag(View cell) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        mLauncher.setArrangeMode(true);
        dragLayer.getDescendantRectRelativeToSelf(cell, mRect);
        mLauncher.getWorkspace().mDragInfo = new CellLayout.CellInfo(cell);
        Folder folder = Folder.getFloating(mLauncher);
        if (folder != null) folder.takeOut(cell);
        ((ViewGroup) cell.getParent()).removeView(cell);
        InsettableFrameLayout.LayoutParams lp = new InsettableFrameLayout.LayoutParams(mRect.width(), mRect.height());
        lp.ignoreInsets = true;
        cell.setTranslationX(mRect.left);
        cell.setTranslationY(mRect.top);
        dragLayer.addView(cell, lp);
        mOffsetX = mLastX - mRect.left;
        mOffsetY = mLastY - mRect.top;
        mView = cell;
        return true;
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        mLastX = ev.getX();
        mLastY = ev.getY();
        return mView != null;
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        mLastX = ev.getX();
        mLastY = ev.getY();
        if (mView == null) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            drop();
            return true;
        }
        mView.setTranslationX(mLastX - mOffsetX);
        mView.setTranslationY(mLastY - mOffsetY);
        int width = mLauncher.getDragLayer().getWidth();
        int turn = mLastX < width / 10f ? -1 : mLastX > width * 0.9f ? 1 : 0;
        if (turn != mTurn) {
            mTurn = turn;
            mLauncher.getDragLayer().removeCallbacks(mTurnPage);
            if (turn != 0) mLauncher.getDragLayer().postDelayed(mTurnPage, TURN_DELAY);
        }
        return true;
    }

    private void turnPage() {
        Workspace workspace = mLauncher.getWorkspace();
        int page = workspace.getCurrentPage() + mTurn;
        // Icons stay on the home pages (not on a page of another kind after them).
        if (page >= 0 && page < workspace.getPageCount() && !(workspace.getChildAt(page) instanceof CellLayout)) return;
        if (page == workspace.getPageCount() && workspace.getPageAt(page - 1).getChildCount() > 0) {
            workspace.addView(new CellLayout(mLauncher));
        }
        workspace.snapToPage(page);
        mLauncher.getDragLayer().postDelayed(mTurnPage, TURN_DELAY);
    }

    private void drop() {
        DragLayer dragLayer = mLauncher.getDragLayer();
        dragLayer.removeCallbacks(mTurnPage);
        mTurn = 0;
        View view = mView;
        mView = null;
        Workspace workspace = mLauncher.getWorkspace();
        CellLayout.CellInfo origin = workspace.mDragInfo;
        workspace.mDragInfo = null;
        dragLayer.removeView(view);
        view.setTranslationX(0);
        view.setTranslationY(0);
        Folder folder = Folder.getFloating(mLauncher);
        if (folder != null) folder.close();

        CellLayout target = mLauncher.getHotseatLayout();
        dragLayer.getDescendantRectRelativeToSelf(target, mRect);
        boolean dock = mRect.contains((int) mLastX, (int) mLastY);
        if (!dock) {
            // The page shown fills the pages' frame (it may still be scrolling in).
            target = workspace.getPageAt(workspace.getCurrentPage());
            dragLayer.getDescendantRectRelativeToSelf(workspace, mRect);
        }
        int x = Math.max(0, Math.min(target.getCountX() - 1,
                (int) ((mLastX - mRect.left) * target.getCountX() / Math.max(1, mRect.width()))));
        int y = Math.max(0, Math.min(target.getCountY() - 1,
                (int) ((mLastY - mRect.top) * target.getCountY() / Math.max(1, mRect.height()))));
        View under = target.getChildAt(x, y);
        boolean app = view.getTag() instanceof ComponentName;
        if (under == null && (!dock || app || view instanceof FolderIcon)) {
            target.addViewToCellLayout(view, -1, View.NO_ID, new CellLayout.LayoutParams(x, y, 1, 1), true);
        } else if (app && under instanceof FolderIcon) {
            ((FolderIcon) under).addApp(mLauncher.appItem((ComponentName) view.getTag()));
        } else if (app && under != null && under.getTag() instanceof ComponentName) {
            view = FolderIcon.createFolder(mLauncher, target, under, view);
        } else if (!(origin.layout.getParent() instanceof FolderPagedView)) {
            origin.layout.addViewToCellLayout(view, -1, View.NO_ID, origin.lp, true);
        } else {
            mLauncher.placeInFreeCell(view);
        }
        mLauncher.saveArrangement();
        ArrangeModeAnimation.animateShowDeleteIconIfNeed(mLauncher, view);
    }
}
