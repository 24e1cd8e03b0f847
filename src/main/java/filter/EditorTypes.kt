package filter

/** The editor's tabs, effects and presets are the gallery's own lists (com.elsanor.iosgallery.lib.edit.model). */
typealias EditorTab = com.elsanor.iosgallery.lib.edit.model.PropertyType
typealias EffectType = com.elsanor.iosgallery.lib.edit.model.AdjustPropertyName
typealias FilterType = com.elsanor.iosgallery.lib.edit.model.FilterPropertyName
