/*
 * Declares a reactive read of all categories and a suspending bulk insert.
 */
package app.chat.dao;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public abstract interface CategoryImageAiDao {
   Flow getAll();

   Object insertAll(List categories, Continuation continuation);
}
