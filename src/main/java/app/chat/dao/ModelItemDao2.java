package app.chat.dao;

import androidx.paging.PagingSource;

import app.chat.model.ModelItemEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The chat models stored in ModelItemEntity (one row per model the server lists, one of them
 * selected). ModelItemDaoImpl implements it; the suspending members take a continuation.
 */
public interface ModelItemDao2 {
    Object insertItems(List list, Continuation continuation);

    Object getById(int id, Continuation continuation);

    PagingSource observeAll();

    Flow observeSelectedItem2();

    Object updateItem(ModelItemEntity modelItemEntity, Continuation continuation);

    Object getByCode(String code, Continuation continuation);

    ModelItemEntity getSelectedItem();

    Object deleteItems(List list, Continuation continuation);

    Object resetSelection(Continuation continuation);

    Object getAll2(Continuation continuation);

    Object selectItem(int id, Continuation continuation);

    Object insertItem(ModelItemEntity modelItemEntity, Continuation continuation);
}
