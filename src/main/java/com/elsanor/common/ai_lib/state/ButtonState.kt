/*
 * Lists the lock states a button can take, including transitional ones.
 */
package com.elsanor.common.ai_lib.state

enum class ButtonState {
    LOCKED,
    UNLOCKING,
    UNLOCKED,
    IDE,
    LOCKING_PRO,
}
