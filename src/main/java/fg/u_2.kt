@file:JvmName("u_2")

package fg

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The receiver is never read, so the result depends only on FirebaseRemoteConfig.getInstance().
 */
fun Firebase.a(): FirebaseRemoteConfig {
    return FirebaseRemoteConfig.getInstance()
}
