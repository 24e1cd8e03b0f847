package com.norravo.common.viewlib.view.scroller

/** The header row that setData puts before the first item of each section. */
data class Label(val label: String) : ToScrollerData {
    override fun toScrollerData(): String = label
}
