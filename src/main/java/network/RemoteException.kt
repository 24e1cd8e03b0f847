package network

/** A call to the server that did not get through (no network, server unreachable): worth trying again later. */
typealias RemoteException = java.io.IOException
