package download

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/**
 * Vendor permission checks that go through AppOpsManager op codes Android doesn't publish (the
 * permission screen asks for 10008, the vendor "auto start" op).
 */
class ResultDispatcher {
    companion object {
        /**
         * Whether this app holds the app-op [op]. checkOpNoThrow(int, int, String) is hidden, so it is
         * called by reflection; a system without the method or the op counts as not granted.
         */
        fun isGranted(context: Context, op: Int): Boolean = try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val check = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            check.invoke(manager, op, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false
        }
    }
}
