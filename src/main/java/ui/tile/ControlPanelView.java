/*
 * Builds a vertical column of six tile buttons that each forward a click to one method of a shared
 * callback, and moves and fades the panel as a scroller reports offsets. The constructor creates
 * the tiles with fixed ids, then rebuildLayout adds them to the view, chaining each below the
 * previous one by id. Scroll callbacks translate the panel by offset times speed and start show or
 * hide animations, with the shown and animating flags deciding whether an animation is started,
 * left running or cancelled. Public setters tint each tile's active state, and updateTitles
 * reloads the tile labels from a given Context's resources.
 */
package ui.tile;

import ui.callback.ConnectClickCallback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import animation.CubicBezierInterpolator;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;

public class ControlPanelView extends RelativeLayout {
    private final Context context;

    /**
     * Set true when a show starts and false when a hide starts, so it tracks the target state, not
     * whether the animation has finished.
     */
    private boolean shown;
    /**
     * True only while the 250 ms show or hide animation runs; the end actions clear it.
     */
    private boolean animating;
    /**
     * Stays 0 until setSpeed is called, so every scroll translation is 0 until then.
     */
    private float speed;

    private final TileButton connectTile;
    private final TileButton settingsTile;
    private final TileButton hotspotTile;
    private final TileButton sharingTile;
    private final TileButton nfcTile;
    private final TileButton dataTile;

    public ControlPanelView(Context context) {
        super(context);
        this.context = context;

        // Starts the panel fully opaque.
        initAlpha(getLayoutWidth(context));

        // Create views
        connectTile =
                createTile(context, 343,
                        R.drawable.g, R.string.b, this::onConnectClick);
        settingsTile =
                createTile(context, 344,
                        R.drawable.q, R.string.settings, this::onSettingsClick);
        hotspotTile =
                createTile(context, 345,
                        R.drawable.k, R.string.cc_tile_hotspot, this::onHotspotClick);
        sharingTile =
                createTile(context, 346,
                        R.drawable.S, R.string.F, this::onSharingClick);
        nfcTile =
                createTile(context, 347,
                        R.drawable.Z, R.string.N, this::onNfcClick);
        dataTile =
                createTile(context, 348,
                        R.drawable.u, R.string.cc_tile_data, this::onDataClick);

        // Layout runs only after all six tiles exist, because layoutTiles refers to their ids in
        // BELOW rules.
        rebuildLayout(true);
    }

    /**
     * Stacks the tiles top to bottom as connect, nfc, settings, hotspot, data, sharing, each BELOW
     * the one before. With margin 54 the padding is 27 at the sides and 54 at top and bottom, and
     * each later tile gets 18 above and 27 below.
     */
    private void layoutTiles(int itemSize, int margin) {
        int halfMargin = margin / 2;
        setPadding(halfMargin, margin, halfMargin, margin);

        LayoutParams connectLayoutParams =
                new LayoutParams(itemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        connectLayoutParams.setMargins(0, halfMargin, 0, halfMargin);
        addView(connectTile, connectLayoutParams);

        LayoutParams nfcLayoutParams =
                new LayoutParams(itemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        nfcLayoutParams.addRule(RelativeLayout.BELOW, connectTile.getId());
        // A third of the margin, e.g. 54 / 3 = 18 px, used as the top gap of every tile after the
        // first.
        int _2third_margin = margin / 3;
        nfcLayoutParams.setMargins(0, _2third_margin, 0, halfMargin);
        addView(nfcTile, nfcLayoutParams);

        LayoutParams sharingLayoutParams =
                new LayoutParams(itemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharingLayoutParams.addRule(RelativeLayout.BELOW, nfcTile.getId());
        sharingLayoutParams.setMargins(0, _2third_margin, 0, halfMargin);
        addView(settingsTile, sharingLayoutParams);

        LayoutParams hotspotLayoutParams =
                new LayoutParams(itemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        hotspotLayoutParams.addRule(RelativeLayout.BELOW, settingsTile.getId());
        hotspotLayoutParams.setMargins(0, _2third_margin, 0, halfMargin);
        addView(hotspotTile, hotspotLayoutParams);

        LayoutParams dataLayoutParams =
                new LayoutParams(itemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        dataLayoutParams.addRule(RelativeLayout.BELOW, hotspotTile.getId());
        dataLayoutParams.setMargins(0, _2third_margin, 0, halfMargin);
        addView(dataTile, dataLayoutParams);

        LayoutParams sharingLayoutParams2 =
                new LayoutParams(itemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharingLayoutParams2.addRule(RelativeLayout.BELOW, dataTile.getId());
        sharingLayoutParams2.setMargins(0, _2third_margin, 0, halfMargin);
        addView(sharingTile, sharingLayoutParams2);
    }

    /**
     * Takes the smaller screen dimension and halves it when the R.bool.a flag is true, e.g. 1080
     * gives 1080, or 540 with the flag set.
     */
    private int getLayoutWidth(Context context) {
        int minSize = ControlCenterUtils.getMinScreenSize(context);
        Resources resources = context.getResources();
        boolean isLandscape = resources.getBoolean(R.bool.a);
        return isLandscape ? minSize / 2 : minSize;
    }

    /**
     * The clicked view is not used; only the tile's action runs.
     */
    private static void runOnClick(Runnable onClick, View view) {
        onClick.run();
    }

    /**
     * The id is set here because the BELOW rules in layoutTiles find tiles by these ids, so the
     * six ids must stay distinct.
     */
    private TileButton createTile(
            Context context, int id, int icon, int title, Runnable onClick
    ) {
        TileButton tileButton = new TileButton(context);
        tileButton.setId(id);
        tileButton.setIconAndTitle(icon, title);
        tileButton.setOnClickListener((view) -> runOnClick(onClick, view));
        return tileButton;
    }

    private void initAlpha(int width) {
        setAlpha(1);
    }

    private void onHideEnd() {
        animating = false;
    }

    private void onShowEnd() {
        animating = false;
    }

    /**
     * Shrinks the panel to 80% around its center, then grows it to full size and opacity over 250
     * ms. Setting shown first stops repeated scroll events from restarting the show.
     */
    private void animateShow() {
        shown = true;
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        setScaleX(0.8f);
        setScaleY(0.8f);
        animating = true;
        animate().alpha(1).scaleX(1f).scaleY(1f)
                .setDuration(250)
                .withEndAction(this::onShowEnd)
                .start();
    }

    /**
     * Null until setConnectClickResult is called; every click handler checks for null, so clicks
     * before then do nothing.
     */
    private ConnectClickCallback connectCallback;

    private void onConnectClick() {
        if (connectCallback != null)
            connectCallback.onConnectClicked();
    }

    private void onSharingClick() {
        if (connectCallback != null)
            connectCallback.onSharingClicked();
    }

    private void onNfcClick() {
        if (connectCallback != null)
            connectCallback.onNfcClicked();
    }

    private void onHotspotClick() {
        if (connectCallback != null)
            connectCallback.onHotspotClicked();
    }

    private void onSettingsClick() {
        if (connectCallback != null)
            connectCallback.onSettingsClicked();
    }

    private void onDataClick() {
        if (connectCallback != null)
            connectCallback.onDataClicked();
    }

    /**
     * Shared by the data, sharing and nfc setters; the other setters parse their colors on each
     * call.
     */
    private static final int translucentBlue = Color.parseColor("#D90020D3");
    private static final int translucentGreen = Color.parseColor("#D9237D12");

    public void setConnectActive(boolean active) {
        connectTile.setActive(active, Color.parseColor("#D9CA4D02"));
    }

    public void setHotspotActive(boolean active) {
        hotspotTile.setActive(active, Color.parseColor("#D90020D3"));
    }

    public void setSettingsActive(boolean active) {
        settingsTile.setActive(active, Color.parseColor("#D9237D12"));
    }

    public void setDataActive(boolean active) {
        dataTile.setActive(active, translucentGreen);
    }

    public void setSharingActive(boolean active) {
        sharingTile.setActive(active, translucentBlue);
    }

    public void setNfcActive(boolean active) {
        nfcTile.setActive(active, translucentBlue);
    }

    /**
     * With offset 410 and speed 1.5, offsetY becomes 300 and the translation is 300 * 1.5 / 3 =
     * 150 px. Below the threshold, the hide runs once, only while shown.
     */
    public void onScrollChanged(float offsetY) {
        // The panel only follows the scroll once it passes 110 px
        offsetY -= 110;
        if (offsetY >= 0) {
            if (!shown) animateShow();
            // While no show or hide fade runs, a pending animation, such as one from animateIn, is
            // cancelled so the direct translation below takes effect.
            if (!animating) animate().cancel();
            setTranslationY(offsetY * speed / 3);
        } else {
            if (shown) animateHide();
        }
    }

    /**
     * Unlike onScrollChanged there is no hide branch: offsets under 110 give a negative
     * translation, e.g. 50 gives -60 * speed / 3.
     */
    public void onScrollMoved(float offsetY) {
        offsetY -= 110;
        if (!shown) animateShow();
        if (!animating) animate().cancel();
        setTranslationY(offsetY * speed / 3);
    }

    /**
     * Removing all children first lets repeated calls re-add the tiles without duplicates. The
     * margin is a twentieth of the width, e.g. 1080 / 20 = 54 px.
     */
    public void rebuildLayout(boolean hasNavigationBar) {
        removeAllViews();
        int width = getLayoutWidth(context);
        int margin = width / 20;
        layoutTiles(width, margin);
    }

    /**
     * Re-centers the pivot after each measure, so scale animations stay centered even if
     * animateShow ran before the view had a size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setPivotX(getMeasuredWidth() / 2f);
        setPivotY(getMeasuredHeight() / 2f);
    }

    public void setConnectClickResult(ConnectClickCallback callback) {
        this.connectCallback = callback;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Moves the panel back to zero translation at full size and opacity. It leaves animating
     * unset, so the next scroll event may cancel it.
     */
    public void animateIn() {
        // Duration follows the current offset, kept between 150 and 730 ms
        int duration = (int) ((getTranslationY() * 730 / 700f));
        // Clamps the duration: for a translation of 350, 350 * 730 / 700 = 365 ms stays as is; 100
        // gives 104, raised to 150; 1000 gives 1042, lowered to 730.
        duration = duration <= 730 ? duration >= 150 ? duration : 150 : 730;
        shown = true;
        animate().translationY(0).alpha(1).scaleX(1f).scaleY(1f)
                .setDuration(duration)
                .setInterpolator(CubicBezierInterpolator.create(0.16, 0.545, 0.455, 1))
                .start();
    }

    /**
     * shown turns false at once, so the next offset at or above the threshold starts a new show.
     * Translation is left as it is.
     */
    public void animateHide() {
        shown = false;
        animating = true;
        animate().alpha(0).scaleX(0.8f).scaleY(0.8f)
                .setDuration(250)
                .withEndAction(this::onHideEnd)
                .start();
    }

    /**
     * Only titles change; the state text set by setActive stays until the next setActive call.
     */
    public void updateTitles(Context context) {
        connectTile.setTitleIte(context.getResources().getString(R.string.b));
        settingsTile.setTitleIte(context.getResources().getString(R.string.settings));
        hotspotTile.setTitleIte(context.getResources().getString(R.string.cc_tile_hotspot));
        sharingTile.setTitleIte(context.getResources().getString(R.string.F));
        nfcTile.setTitleIte(context.getResources().getString(R.string.N));
        dataTile.setTitleIte(context.getResources().getString(R.string.cc_tile_data));
    }
}
