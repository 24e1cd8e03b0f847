/*
 * Carries one entity's download percentage and state as a value.
 */
package app.download2

data class DownloadProgressModel(
    val entityId: Long,
    val progress: Int,
    val status: DownloadState
)
