package com.android.launcher3;

/**
 * A state of the home screen: the home pages (NORMAL), the Today view (ZERO_PAGE), the search
 * page (ALL_APPS), the search screens (SEARCH, APP_SEARCH), the bottom page and the App Library
 * (APP_LIBRARY). Each state
 * says which surfaces show in it (getVisibleElements flags), how far its page is swiped in, and
 * how the home pages are scaled and faded under it. The launcher's {@link StateManager} moves
 * between them.
 */
public class LauncherState {

    /** Flags of getVisibleElements. */
    public static final int HOTSEAT_ICONS = 1;
    public static final int WORKSPACE_PAGES = 2;
    public static final int ZERO_PAGE_CONTENT = 64;
    public static final int BOTTOM_PAGE_CONTENT = 0x400;

    /** Alpha of a home page in a state: all pages fully shown. */
    public static class PageAlphaProvider {
        public float getPageAlpha(int pageIndex) {
            return 1f;
        }
    }

    public static final PageAlphaProvider DEFAULT_ALPHA_PROVIDER = new PageAlphaProvider();

    public static final LauncherState NORMAL = new LauncherState(0, 1, 0, 0);
    public static final LauncherState ZERO_PAGE = new zeropage.ZeroPageItemInfo(1);
    public static final LauncherState ALL_APPS = new LauncherState(2, 4, 320, 2);
    public static final LauncherState SEARCH = new LauncherState(3, 0, 320, 2);
    public static final LauncherState APP_SEARCH = new LauncherState(4, 0, 320, 2);
    public static final LauncherState BOTTOM_PAGE = new LauncherState(5, 0, 320, 2) {
        @Override
        public int getVisibleElements(Launcher launcher) {
            return BOTTOM_PAGE_CONTENT;
        }

        @Override
        public float getBottomPageProgress(Launcher launcher) {
            return 0f;
        }
    };

    public static final LauncherState APP_LIBRARY = new LauncherState(6, 4, 320, 2);

    public final int ordinal;
    /** Where an item dragged or opened in this state belongs (a LauncherSettings container). */
    public final int containerType;
    public final int transitionDuration;
    public final int flags;

    public LauncherState(int id, int containerType, int transitionDuration, int flags) {
        this.ordinal = id;
        this.containerType = containerType;
        this.transitionDuration = transitionDuration;
        this.flags = flags;
    }

    public float getScrimAlpha(Launcher launcher) {
        return 0f;
    }

    /** The surfaces shown in this state: the home pages and dock unless overridden. */
    public int getVisibleElements(Launcher launcher) {
        return HOTSEAT_ICONS | WORKSPACE_PAGES;
    }

    /** Called when the launcher has settled in this state. */
    public void onStateTransitionEnd(Launcher launcher) {
    }

    /** Scale and x, y translation of the home pages in this state. */
    public float[] getWorkspaceScaleAndTranslation(Launcher launcher) {
        return new float[]{1f, 0f, 0f};
    }

    public String getDescription(Launcher launcher) {
        return getClass().getSimpleName() + ordinal;
    }

    public PageAlphaProvider getWorkspacePageAlphaProvider(Launcher launcher) {
        return DEFAULT_ALPHA_PROVIDER;
    }

    /** How far the Today view is swiped away: 0 shown, 1 hidden. */
    public float getZeroPageProgress(Launcher launcher) {
        return 1f;
    }

    /** How far the bottom page is swiped away: 0 shown, 1 hidden. */
    public float getBottomPageProgress(Launcher launcher) {
        return 1f;
    }

    /** Announces the launcher's current state for accessibility. */
    public static void notifyStateChanged(Launcher launcher) {
        LauncherState state = launcher.getStateManager().getState();
        launcher.getWindow().getDecorView().announceForAccessibility(
                state.getDescription(launcher));
    }
}
