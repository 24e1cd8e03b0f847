/*
 * Starts a main-thread collection of remote user data that notifies the launcher, and returns a
 * Runnable that stops it.
 */
package app.launcher.ext

import android.util.Log
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.android.launcher3.Launcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun Launcher.listenUserData(): Runnable {
    val job = CoroutineScope(Dispatchers.Main).launch {
        Log.d("LauncherExtentions", "listenUserData: start listen")
        // collectLatest cancels an unfinished notification when newer user data arrives.
        RemoteClient.instance.userDataFlow.collectLatest(UserDataCollector(this@listenUserData)::emit)
    }
    return Runnable {
        cancelJob(job)
    }
}

private fun cancelJob(job: Job) {
    job.cancel()
}
