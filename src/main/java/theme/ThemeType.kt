package theme

/** The kinds of item the store's detail screens show (phase2.detail.BaseDetailActivity.themeType). */
enum class ThemeType {
    THEME,
    WALLPAPER,
    ICON,
    WIDGETS
}
