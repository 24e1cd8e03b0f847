package app.input

/** The input's action state (the AI page's StatusInput). */
typealias ActionStatus = com.elsanor.common.ai_lib.state.StatusInput
