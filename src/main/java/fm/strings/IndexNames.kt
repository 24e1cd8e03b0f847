package fm.strings

/**
 * Index names of the AI page's database (HistoryDatabase_Impl creates them under these names).
 */
object IndexNames {
    const val chatMessageModelItemIndex = "index_ChatMessage_modelItemEntityId"
}
