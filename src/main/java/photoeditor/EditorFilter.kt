package photoeditor

/**
 * One android.media.effect effect ([effectType] is its class name, e.g.
 * "android.media.effect.effects.BrightnessEffect") with its parameter values.
 */
class EditorFilter private constructor(val effectType: String, val parameters: Map<String, Any>) {

    class Builder(private val effectType: String) {
        private val parameters = LinkedHashMap<String, Any>()

        fun setParameter(key: String, value: Any): Builder {
            parameters[key] = value
            return this
        }

        fun build(): EditorFilter = EditorFilter(effectType, LinkedHashMap(parameters))
    }
}
