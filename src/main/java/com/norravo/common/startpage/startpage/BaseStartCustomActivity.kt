/*
 * Defines one shared string key, CUSTOM_TYPE_EXTRA, for passing a custom type value.
 */
package com.norravo.common.startpage.startpage

const val CUSTOM_TYPE_EXTRA = "custom_type_extra"
