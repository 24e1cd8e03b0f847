/*
 * Holds an untyped value that is read back as a NetworkRequest. Equality, hashing and the string
 * form all come from that value. The companion supplies a log tag prefixed through WorkManager's
 * Logger.
 */
package app.network.compat

import android.net.NetworkRequest
import androidx.work.Logger

public class NetworkRequestCompat(
    private val wrapped: Any? = null,
) {
    internal fun getRequest(): NetworkRequest? {
        // The cast throws ClassCastException when the wrapped value is neither null nor a
        // NetworkRequest.
        return wrapped as NetworkRequest?
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkRequestCompat) return false
        if (wrapped != other.wrapped) return false
        return true
    }

    override fun hashCode(): Int {
        // A null wrapper hashes to 0, which matches equals treating two null wrappers as equal.
        return wrapped?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NetworkRequestCompat(wrapped=$wrapped)"
    }

    public companion object {
        val tag: String = Logger.tagWithPrefix("NetworkRequestCompat")
    }
}
