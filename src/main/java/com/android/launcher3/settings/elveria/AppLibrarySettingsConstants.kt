/*
 * Top-level string constants shared across this package: one category id value and four prefix
 * strings, each ending in an underscore.
 */
package com.android.launcher3.settings.elveria

const val ALL_CATEGORY_ID = "all_category_id"

const val PREFIX_CATEGORY_ID_OF_NAME = "category_id_of_name_"

const val PREFIX_DEFAULT_CATEGORY_ID_OF_PACKAGE = "default_category_id_of_package_"

const val PREFIX_CATEGORY_ID_OF_PACKAGE = "category_id_of_package_"

const val PREFIX_NAME_OF_CATEGORY_ID = "name_of_category_id_"
