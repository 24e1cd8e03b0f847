/*
 * Lets lint restrict annotated Ints to the four TYPE_ codes, at build time only.
 */
package com.norravo.ralvetra.phase2.model

import androidx.annotation.IntDef

@IntDef(
    value = [
        TYPE_SALE,
        TYPE_NEW,
        TYPE_CATEGORY,
        TYPE_FEATURE,
    ],
)
@Retention(AnnotationRetention.SOURCE)

annotation class TopFeaturedItemType
