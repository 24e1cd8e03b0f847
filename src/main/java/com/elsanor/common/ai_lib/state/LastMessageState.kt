/*
 * Models the last message's status; each case fixes its loading flag, except Failed, which takes
 * it from the caller.
 */
package com.elsanor.common.ai_lib.state

sealed class LastMessageState(val loading: Boolean = false) {
    data object None : LastMessageState()
    data object Thinking : LastMessageState(true)
    class Failed(val questionId: Int, loading: Boolean) : LastMessageState(loading)
    data class Regenerating(val id: Int): LastMessageState(true)
}
