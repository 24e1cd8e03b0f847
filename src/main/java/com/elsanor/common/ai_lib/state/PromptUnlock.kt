/*
 * Enumerates the four phases of a prompt unlock, from IDLE to SUCCESS or ERROR.
 */
package com.elsanor.common.ai_lib.state

enum class PromptUnlock {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR
}
