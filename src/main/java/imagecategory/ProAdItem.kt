package imagecategory

/** The Image tab's load state: the first load, a pull to refresh, the last error (null: none). */
data class ProAdItem(
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
)
