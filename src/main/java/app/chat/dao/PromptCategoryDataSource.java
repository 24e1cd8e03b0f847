/*
 * Declares a PromptEntity store: suspending replace-all, delete-all and fetch-by-ids, a Flow keyed
 * by category id, and two void methods each taking one id.
 */
package app.chat.dao;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PromptCategoryDataSource {
    Object replaceAll(List list, Continuation continuation);

    Object deleteAll(Continuation continuation);

    Flow observeByCategory(int categoryId);

    Object getByIds(List<Integer> ids, Continuation<? super List<app.chat.model.PromptEntity>> continuation);

    void setReported(int promptId);

    void setUnlocked(int id);
}
