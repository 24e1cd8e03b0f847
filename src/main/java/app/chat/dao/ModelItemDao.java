/*
 * Declares a data-access contract for stored items: coroutine-style deleteAll and insertItems
 * taking a Continuation, a synchronous lookup by id, a Flow over all items, and a PagingSource.
 */
package app.chat.dao;

import kotlin.coroutines.Continuation;

import app.chat.model.PromptCategoryEntity;

import java.util.List;
import androidx.paging.PagingSource;
import kotlinx.coroutines.flow.Flow;

public interface ModelItemDao {
    Object deleteAll(Continuation continuation);

    PromptCategoryEntity getById(int id);

    Flow getAllFlow();

    Object insertItems(List list, Continuation continuation);

    PagingSource getPagingSource();
}
