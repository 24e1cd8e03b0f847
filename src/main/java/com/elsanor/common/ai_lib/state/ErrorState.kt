/*
 * Enumerates error conditions, with NONE as the no-error value.
 */
package com.elsanor.common.ai_lib.state

enum class ErrorState {
    NONE,
    EXCEED_CREDIT_TODAY,
}
