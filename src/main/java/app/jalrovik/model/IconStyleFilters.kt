package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

/** Returns true if any default style condition matches this icon model. */
fun IconModel.anyConditionMatches(): Boolean =
    DefaultStyle.entries.any { it.check(this) }
