/*
 * Builds cache keys for Uri objects: the URI string, plus a configuration suffix for
 * android.resource URIs, so one resource loaded under different configurations gets distinct keys.
 */
package app.cache.keys

import android.content.ContentResolver
import android.net.Uri
import app.request.CacheOptions
import app.util.ConfigurationKeys

class UriCacheKeyFactory : CacheKeyFactory {
    override fun buildKey(obj: Any, options: CacheOptions): String {
        // Any object that is not a Uri throws ClassCastException here.
        val uri = obj as Uri
        return uriKey(uri, options)
    }

    fun uriKey(uri: Uri, options: CacheOptions): String {
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            uri.toString() + '-' + ConfigurationKeys.keyOf(options.context.resources.configuration)
        } else {
            uri.toString()
        }
    }
}
