/*
 * Returns the intent's explicit component package, or else its package field.
 */
package app.json.types

import android.content.Intent

fun Intent.resolvePackageName(): String? {
    return if (component != null) {
        component!!.packageName
    } else {
        `package`
    }
}
