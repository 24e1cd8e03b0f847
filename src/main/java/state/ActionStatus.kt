package state

/** The chat screen's input state, as the view model reports it: the AI page's StatusInput. */
typealias ActionStatus = com.elsanor.common.ai_lib.state.StatusInput
