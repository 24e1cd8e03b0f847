package Ob

/** The upscale choices of UpscaleImageDialog: the label shown, the size it gives, and the scale sent. */
enum class UpscaleQuality(private val label: String, val resourceName: String, val scale: Int) {
    HD("HD", "2x", 2),
    IMAGE4K("4K", "4x", 4);

    override fun toString(): String = label
}
