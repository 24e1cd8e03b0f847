package app.startpage;

import com.norravo.common.startpage.startpage.StartPageItem;

/**
 * A start page as StartPageAdapter binds it: the StartPageItem that BaseStartPagesActivity reads
 * (cacheAdsKey, isNativeFull), under the adapter's names. The layout resource is the view type.
 */
public class PageItem extends StartPageItem {

    public final int title;
    public final int subtitle;
    public final int foregroundRes;
    public final int fullForegroundRes;
    public final int defaultViewType;
    public final boolean isAd;
    public boolean loading = false;
    public int viewTypeOverride = -1;

    public PageItem(int imageRes, int imageFullRes, int labelRes, int descRes, int backgroundRes, int layoutType, String cacheAdsKey, int layoutRes) {
        super(imageRes, imageFullRes, labelRes, descRes, backgroundRes, layoutType, cacheAdsKey, layoutRes);
        title = labelRes;
        subtitle = descRes;
        foregroundRes = imageRes;
        fullForegroundRes = imageFullRes;
        defaultViewType = layoutRes;
        isAd = isNativeFull;
    }
}
