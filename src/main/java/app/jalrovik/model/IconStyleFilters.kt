package app.jalrovik.model

/** Returns true if any default style condition matches this icon model. */
fun IconModel.anyConditionMatches(): Boolean =
    DefaultStyle.entries.any { it.check(this) }
