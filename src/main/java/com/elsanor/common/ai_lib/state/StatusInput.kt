/*
 * Lists input states covering voice capture, sending, text entry and voice errors.
 */
package com.elsanor.common.ai_lib.state

enum class StatusInput {
    STOP_VOICE,
    START_VOICE,
    SEND,
    DEFAULT,
    VOICE_ERROR,
    ADD_TEXT,
}
