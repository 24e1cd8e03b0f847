package app.chat.dao;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Storage contract for prompt categories. The Object-returning methods are suspending calls
 * completed through the Continuation.
 */
public interface PromptCategoryDataSource {
    Object insertItems(List list, Continuation continuation);

    Object deleteAll(Continuation continuation);

    Flow observeById(int id);

    Object updateItems(List list, Continuation continuation);

    void deleteById(int id);

    void selectById(int id);
}
