/*
 * Passes ImageLabelResult records between callers and an ImageLabelDao through suspend functions,
 * each delegating one call to the DAO; only the two list reads reshape the DAO's output.
 */
package com.norravo.searchmodel.data.repository

import com.norravo.searchmodel.data.dao.ImageLabelDao
import com.norravo.searchmodel.image_search.ImageLabelResult

class ImageLabelRepository(private val imageLabelDao: ImageLabelDao) {
    
    suspend fun insert(imageLabelResult: ImageLabelResult): Long {
        return imageLabelDao.insert(imageLabelResult)
    }
    
    suspend fun insertAll(imageLabelResults: List<ImageLabelResult>) {
        imageLabelDao.insertAll(imageLabelResults)
    }
    
    suspend fun getImageLabelByUri(uri: String): ImageLabelResult? {
        return imageLabelDao.getImageLabelByUri(uri)
    }
    
    suspend fun allImageLabels(): List<ImageLabelResult> {
        // Null rows returned by the DAO are dropped here.
        return imageLabelDao.getAllImageLabels().filterNotNull()
    }
    
    suspend fun update(imageLabelResult: ImageLabelResult) {
        imageLabelDao.update(imageLabelResult)
    }
    
    suspend fun delete(imageLabelResult: ImageLabelResult) {
        imageLabelDao.delete(imageLabelResult)
    }
    
    suspend fun deleteAll() {
        imageLabelDao.deleteAll()
    }

    suspend fun getIndexedUris(): Set<String> {
        // A null list yields an empty set; null entries are removed and duplicate URIs collapse
        // into one.
        return imageLabelDao.getAllIndexedUris()?.filterNotNull()?.toSet() ?: emptySet()
    }
}
