package photoeditor

/** Kind of item the editor adds to the photo; reported to [EditorListener]. */
enum class PanelType { BRUSH_DRAWING, TEXT, IMAGE, EMOJI }
