/*
 * Declares storage for image-model entries: a suspending bulk insert and delete-all, a Flow of all
 * rows, and blocking reads of every row or of one by id.
 */
package app.chat.dao;

import app.chat.model.AiImageModelEntity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public abstract interface PromptDao {
    Object insertAll(List list, Continuation continuation);

    Object deleteAll(Continuation continuation);

    Flow observeAll();

    List getAll();

    AiImageModelEntity getById(int id);
}
