package resources.strings

/** Search-field values of the unit picker. */
object QueryConstants {
    /** The query after Cancel: empty, so the full unit list shows again. */
    const val RESET_QUERY = ""
}
