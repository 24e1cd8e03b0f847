package launcher

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

// Starts the activity whose class name is given, in a new task
fun Context.launch(className: String) {
    // Only ClassNotFoundException is handled. A failure from startActivity reaches the caller.
    try {
        val clazz = Class.forName(className)
        val intent = Intent(this, clazz)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: ClassNotFoundException) {
        Log.e("Launcher", "Class not found: $className", e)
        Toast.makeText(this, "Not found!", Toast.LENGTH_SHORT).show()
    }
}
