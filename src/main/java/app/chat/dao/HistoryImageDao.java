/*
 * Declares storage operations for generated-image history rows: inserting one or many, deleting
 * one or all, reading them as pages, and reading or setting the report flag. Methods taking a
 * Continuation are Kotlin suspending calls seen from Java.
 */
package app.chat.dao;

import app.chat.model.HistoryImageAiEntity;

import kotlin.coroutines.Continuation;
import androidx.paging.PagingSource;

import java.util.List;

public abstract interface HistoryImageDao {
    Object insertAll(List list, Continuation continuation);

    Object deleteAll(Continuation continuation);

    PagingSource getAll();

    Object getIsReportByUrl(String url, Continuation continuation);

    Object setReportById(long id, boolean reported, Continuation continuation);

    Object insertImage(HistoryImageAiEntity image, Continuation continuation);

    Object setReportByUrl(String url, boolean reported, Continuation continuation);

    Object deleteById(long id, Continuation continuation);
}
