package app.flag

/**
 * A flag that can be switched on; IntFlag is the kind in this tree.
 */
interface Flag
