package state

/** The chat input's send/voice button mode: the AI page's StatusInput (same six states). */
typealias VisibilityMode = com.elsanor.common.ai_lib.state.StatusInput
