package app.config3

var host: String = "sample-host.example"

/** Activity class names of known ad SDKs. */
val adActivities: List<String> = listOf(
    "com.google.android.gms.ads.AdActivity",
)

/** Check if a class name belongs to a known ad SDK activity. */
fun String.isAdActivity(): Boolean {
    // Exact, case-sensitive match against the listed names only.
    return this in adActivities
}
