/*
 * Builds the WorkerParameters WorkManager would hand a worker, so a test can construct and run one
 * by hand. Background and task executors run each step on the calling thread, the worker factory
 * creates nothing, and progress and foreground updates finish at once.
 */
package testenv

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers

/** The parameters WorkManager gives a worker it runs, with [input] and [tags]; its steps run directly. */
fun workerParameters(input: Data = Data.EMPTY, tags: List<String> = emptyList()): WorkerParameters {
    val direct = Executor { it.run() }
    return WorkerParameters(
        UUID.randomUUID(), input, tags, WorkerParameters.RuntimeExtras(), 1, 0, direct,
        Dispatchers.Default, WorkManagerTaskExecutor(direct), noFactory,
        { _, _, _ -> done() }, { _, _, _ -> done() }
    )
}

private val noFactory = object : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
}

/**
 * An already completed future, so setProgress and setForeground calls return without waiting.
 */
private fun done() = SettableFuture.create<Void>().apply { set(null) }
