/*
 * Chooses and runs how a loaded image replaces a target's current icon. Factory.create sends every
 * error result and every success served from the memory cache to Transition.Factory.NONE, and
 * builds a CrossfadeTransition for any other success. transition() wraps the old icon and the new
 * drawable in one Coil CrossfadeDrawable and passes it to the target's onSuccess or onError,
 * depending on the result type. Both classes reject a non-positive duration when they are
 * constructed.
 */
package app.badge

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class CrossfadeTransition(
    private val target: IconTarget,
    private val result: ImageResult,
    private val durationMillis: Int,
    private val fadeEnabled: Boolean
) : Transition {
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val transitionRequest = CrossfadeDrawable(target.icon,
            result.drawable,
            result.request.scale,
            durationMillis,
            result !is SuccessResult || !result.isPlaceholderCached,
            fadeEnabled)

        when (result) {
            is SuccessResult -> target.onSuccess(transitionRequest)
            is ErrorResult -> target.onError(transitionRequest)
        }
    }

    class Factory(private val durationMillis: Int = 100, private val fadeEnabled: Boolean = false) :
        Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: IconTarget, result: ImageResult): Transition {
            return when {
                // Only SuccessResult results that were not served from the memory cache crossfade.
                // Everything else falls back to NONE.
                result !is SuccessResult -> Transition.Factory.NONE.create(target, result)

                result.dataSource == DataSource.MEMORY_CACHE -> Transition.Factory.NONE.create(
                    target, result
                )

                else -> CrossfadeTransition(target, result, durationMillis, fadeEnabled)
            }
        }

        override fun equals(other: Any?) =
            this === other || other is Factory && durationMillis == other.durationMillis && fadeEnabled == other.fadeEnabled

        /**
         * Uses the same two fields as equals, so equal factories hash alike; the defaults 100 and
         * false give 100 * 31 + 1237 = 4337.
         */
        override fun hashCode(): Int {
            return durationMillis * 31 + fadeEnabled.hashCode()
        }
    }
}
