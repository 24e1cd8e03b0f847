package com.android.launcher3.feature.photo.model

import android.net.Uri

/** One album in the photo picker: its name, first photo as cover, and photo count. */
data class ItemAlbum(val name: String, val thumbnail: Uri, val count: Int)
