package remote

/** The same refusal as api.RemoteException2, under the name the model worker imports. */
typealias RemoteException2 = api.RemoteException2
