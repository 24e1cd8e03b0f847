package background

/** What shows behind the cut-out picture. */
enum class BackgroundType { TRANSPARENT, WHITE }
