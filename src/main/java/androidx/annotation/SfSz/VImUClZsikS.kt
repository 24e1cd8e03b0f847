/*
 * Three string constants, inlined at compile time wherever they are read.
 */
package androidx.annotation.SfSz

object VImUClZsikS {
    const val SKR = "title_original"
    const val pkyMcfU = "id"
    const val qii = "action_pause_timer"
}
