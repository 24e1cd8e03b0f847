package api

/** The AI server refused a call (an answer it could not serve). */
class RemoteException2(message: String? = null) : Exception(message)
