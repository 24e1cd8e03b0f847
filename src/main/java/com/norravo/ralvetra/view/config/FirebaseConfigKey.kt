/*
 * Holds string key constants and a fallback JSON array that describes four banners. Each banner
 * object has a numeric type, a title, a description, a bg list of two hex colors, an image
 * location and a listId array of numeric ids. The keys are compile-time constants, but
 * DEFAULT_BANNER is a mutable property, so it can be replaced at runtime.
 */
package com.norravo.ralvetra.view.config

object FirebaseConfigKey {
    const val DONT_ASK_AGAIN = "dont_ask_again"
    const val SYNC_DATA_FAV_WALLPAPER = "sync_data_fav_wallpaper"
    const val BANNER_TOP = "theme_list_banner_top"
    const val BANNER_MINE = "theme_list_banner_mine"

    /**
     * trimIndent strips the shared leading whitespace from the JSON. In a raw string the \n in the
     * type 3 title is two literal characters, which a JSON parser turns into a line break. Type 3
     * has an empty description and an empty listId, while the other three entries each list thirty
     * ids.
     */
    var DEFAULT_BANNER: String  = """
        [
            {
                "type": 0,
                "title": "Top Themes",
                "des": "Explore trending themes",
                "bg": ["#FF7755", "#FF1D3B"],
                "image": "https://cdn.example/launcher/banners/themes.png",
                "listId": [
                    138,140,136,135,134,
                    131,130,127,123,125,
                    122,121,117,113,116,
                    113,111,108,97,95,
                    102,83,75,109,107,
                    104,103,66,64,47
                ]
            },
            {
                "type": 1,
                "title": "Top Icons",
                "des": "Explore trending icon packs",
                "bg": ["#2864B4", "#5C00AD"],
                "image": "https://cdn.example/launcher/banners/icon.png",
                "listId": [
                    141, 130, 124, 127, 132,
                    120, 121, 111, 101, 97,
                    90, 87, 73, 71, 67,
                    66, 69, 68, 59, 62,
                    58, 57, 55, 54, 61,
                    48, 44, 43, 39, 34
                ]
            },
            {
                "type": 2,
                "title": "Top Wallpapers",
                "des": "Explore trending wallpapers",
                "bg": ["#3DA0E7", "#24BF93"],
                "image": "https://cdn.example/launcher/banners/wallpaper.png",
                "listId": [
                    603, 608, 609, 597, 592,
                    147, 142, 140, 138, 134,
                    641, 639, 614, 611, 420,
                    418, 416, 411, 414, 406,
                    404, 399, 398, 393, 380,
                    379, 371, 361, 357, 349
                ]
            },
            {
                "type": 3,
                "title": "Access All \nThemes Pack",
                "des": "",
                "bg": ["#FF7755", "#FFCA1D"],
                "image": "https://cdn.example/launcher/banners/go_to_pro.png",
                "listId": []
            }
        ]
    """.trimIndent()
}
