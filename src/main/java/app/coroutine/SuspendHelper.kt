package app.coroutine

import store.HolderRunner

object SuspendHelper {
    /**
     * Lets [transform] edit a mutable copy of the current state inside [HolderRunner.runWith]
     * and returns what that call returns.
     */
    suspend fun runSuspend(
        runner: HolderRunner,
        transform: suspend (MutableStoreState) -> Unit,
    ): Any? {
        // The edited object, not holder, becomes the block's result, so transform must finish
        // before returning.
        return runner.runWith { holder ->
            val mutable = holder.toMutable()
            transform(mutable)
            mutable
        }
    }
}
