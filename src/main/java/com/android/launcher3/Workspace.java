package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.services2.ScrollType;
import com.android.launcher3.widget.LauncherAppWidgetHostView;
import com.android.launcher3.widget.custom.CustomWidgetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home pages: {@link CellLayout}s side by side, one screen wide each, scrolled horizontally
 * by a swipe that settles on a page. Each page may carry the id of its home-screen row.
 */
public class Workspace extends ViewGroup {

    /** Visits the items of the pages; returning true stops the walk. */
    public interface ItemOperator {
        boolean evaluate(ItemInfo info, View view);
    }

    /** Told each time the pages scroll. */
    public interface WorkspaceScrollChangeListener {
        void onWorkspaceScrollChanged(int l, int t, int oldl, int oldt);
    }

    private final Map<CellLayout, Long> mScreenIds = new HashMap<>();
    /** The item being dragged while the pages are arranged, or null. */
    public CellLayout.CellInfo mDragInfo;
    private final List<WorkspaceScrollChangeListener> mScrollListeners = new CopyOnWriteArrayList<>();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private int mCurrentPage;
    private float mDownX;
    private int mDownScrollX;
    private boolean mDragging;
    private VelocityTracker mVelocity;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Adds an empty page at the end, for the home-screen row screenId. */
    public CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout page = new CellLayout(getContext());
        mScreenIds.put(page, screenId);
        addView(page);
        return page;
    }

    public void removeAllWorkspaceScreens() {
        mScreenIds.clear();
        removeAllViews();
        mCurrentPage = 0;
        scrollTo(0, 0);
    }

    /** The row id of page, or -1 when it has none. */
    public long getIdForScreen(CellLayout page) {
        Long id = mScreenIds.get(page);
        return id == null ? -1 : id;
    }

    /** Gives page the id of its home-screen row (once the pages are first arranged). */
    public void setIdForScreen(CellLayout page, long screenId) {
        mScreenIds.put(page, screenId);
    }

    public CellLayout getScreenWithId(long screenId) {
        for (Map.Entry<CellLayout, Long> e : mScreenIds.entrySet()) {
            if (e.getValue() == screenId) return e.getKey();
        }
        return null;
    }

    /** Puts v on the page of info's screen, at info's cells, and marks them taken. */
    public void addInScreen(View v, ItemInfo info) {
        CellLayout page = getScreenWithId(info.screenId);
        if (page == null) return;
        if (info.itemType == ItemInfo.ITEM_TYPE_CUSTOM_WIDGET) v = CustomWidgetUtils.createWidgetView(page, info, v);
        v.setTag(v.getTag() == null ? info : v.getTag());
        page.addViewToCellLayout(v, -1, View.NO_ID,
                new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY), true);
    }

    /**
     * Walks every item view of every page with op, until op returns true; a widget's view is the
     * widget itself, inside its host (LauncherAppWidgetHostView).
     */
    public void mapOverItems(ItemOperator op) {
        for (int p = 0; p < getPageCount(); p++) {
            CellLayout page = getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                View v = page.getChildAt(i);
                if (v instanceof LauncherAppWidgetHostView) v = v.findViewById(R.id.widget_cell);
                ItemInfo info = v.getTag() instanceof ItemInfo ? (ItemInfo) v.getTag() : null;
                if (op.evaluate(info, v)) return;
            }
        }
    }

    public int getPageCount() {
        return getChildCount();
    }

    public CellLayout getPageAt(int index) {
        return (CellLayout) getChildAt(index);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page whose middle is closest to the middle of the screen. */
    public int getPageNearestToCenterOfScreen() {
        int w = getWidth();
        if (w == 0 || getPageCount() == 0) return mCurrentPage;
        return Math.max(0, Math.min(getPageCount() - 1, Math.round(getScrollX() / (float) w)));
    }

    /** Shows page at once. */
    public void setCurrentPage(int page) {
        mScroller.forceFinished(true);
        mCurrentPage = Math.max(0, Math.min(getPageCount() - 1, page));
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    /** Scrolls to page. */
    public void snapToPage(int page) {
        int target = Math.max(0, Math.min(getPageCount() - 1, page));
        mCurrentPage = target;
        mScroller.startScroll(getScrollX(), 0, target * getWidth() - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    /** Before the Today page is swiped in: the pages stop where they are, on the first page. */
    public void prepareForZeroPageSwipe() {
        setCurrentPage(0);
    }

    public void addScrollListener(WorkspaceScrollChangeListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeScrollListener(WorkspaceScrollChangeListener listener) {
        mScrollListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyScrollType();
        for (WorkspaceScrollChangeListener listener : mScrollListeners) {
            listener.onWorkspaceScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * The page transition of the settings (Utilities.getScrollType), as their preview plays it:
     * each page turns, shrinks or fades by how far from the screen it is, in pages (-1 to 1).
     */
    private void applyScrollType() {
        int type = Utilities.getScrollType(getContext());
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            float p = getWidth() == 0 ? 0 : Math.max(-1f, Math.min(1f, (getScrollX() - page.getLeft()) / (float) getWidth()));
            float scale = type == ScrollType.ZOOM_IN ? 1 - Math.abs(p) * 0.5f : 1;
            page.setPivotX(type == ScrollType.ZOOM_IN ? page.getWidth() / 2f : 0);
            page.setPivotY(type == ScrollType.ZOOM_IN ? page.getHeight() / 2f : 0);
            page.setRotation(type == ScrollType.ROTATE ? ScrollType.MAX_ROTATION * p / 2 : 0);
            page.setRotationY(type == ScrollType.FLIP ? ScrollType.MAX_ROTATION * p : 0);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(type == ScrollType.ALPHA ? 1 - Math.abs(p) : scale);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
        }
        if (changed && mScroller.isFinished()) scrollTo(mCurrentPage * w, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownScrollX = getScrollX();
            mDragging = !mScroller.isFinished();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScrollX = getScrollX();
                mScroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (getPageCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(max, mDownScrollX + (int) (mDownX - ev.getX()))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000);
                float vx = mVelocity.getXVelocity();
                int page = getPageNearestToCenterOfScreen();
                // A fling moves one page in its direction even when short.
                if (vx < -500 && getScrollX() > mCurrentPage * getWidth()) page = mCurrentPage + 1;
                else if (vx > 500 && getScrollX() < mCurrentPage * getWidth()) page = mCurrentPage - 1;
                snapToPage(page);
                mVelocity.recycle();
                mVelocity = null;
                mDragging = false;
                return true;
        }
        return true;
    }
}
