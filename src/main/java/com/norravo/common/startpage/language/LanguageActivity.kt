package com.norravo.common.startpage.language

/**
 * Changing these key strings breaks any caller still using the old ones.
 */
const val LANGUAGE_NATIVE_ID = "language_native_id"
const val LANGUAGE_LIST_EXTRA = "language_list_extra"
const val LANGUAGE_NEXT_INTENT_EXTRA = "language_next_intent_extra"
