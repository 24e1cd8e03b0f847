package app.badge

import E4.d_2
import G4.b_2
import N4.f_2
import N4.j_2
import N4.r_2

class CrossfadeTransition(
    private val target: IconTarget,
    private val result: j_2,
    private val durationMillis: Int,
    private val fadeEnabled: Boolean
) : Transition {
    init {
        // Rejects zero and negative durations, the same rule Factory applies.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val transitionRequest = b_2(target.icon,
            result.a(),
            result.b().J(),
            durationMillis,
            result !is r_2 || !result.d(),
            fadeEnabled)

        when (result) {
            is r_2 -> target.onSuccess(transitionRequest)
            is f_2 -> target.onError(transitionRequest)
        }
    }

    class Factory(private val durationMillis: Int = 100, private val fadeEnabled: Boolean = false) :
        Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: IconTarget, result: j_2): Transition {
            return when {
                // Only r_2 results that were not served from the memory cache crossfade.
                // Everything else falls back to NONE.
                result !is r_2 -> Transition.Factory.NONE.create(target, result)

                result.c() == d_2.MEMORY_CACHE -> Transition.Factory.NONE.create(
                    target, result
                )

                else -> CrossfadeTransition(target, result, durationMillis, fadeEnabled)
            }
        }

        /**
         * Factories are equal when duration and fade flag match. hashCode uses the same two fields
         * to stay consistent with equals.
         */
        override fun equals(other: Any?) =
            this === other || other is Factory && durationMillis == other.durationMillis && fadeEnabled == other.fadeEnabled

        override fun hashCode(): Int {
            return durationMillis * 31 + fadeEnabled.hashCode()
        }
    }
}
