/*
 * Declares suspending prompt storage: inserting a list, deleting every row, and reading all rows.
 */
package app.chat.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract interface PromptWriteDao {
    Object insert(List list, Continuation continuation);

    Object deleteAll(Continuation continuation);

    Object getAll(Continuation continuation);
}
