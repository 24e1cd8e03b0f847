/*
 * Declares suspending reads of image categories and of the sub-categories under one category id,
 * plus a bulk insert and a full-table delete for each of the two.
 */
package app.chat.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract interface CategoryStyleDao {
   Object getImageCategories(Continuation continuation);

   Object getSubCategories(int categoryId, Continuation continuation);

   Object deleteSubCategories(Continuation continuation);

   Object insertImageCategories(List categories, Continuation continuation);

   Object deleteImageCategories(Continuation continuation);

   Object insertSubCategories(List subCategories, Continuation continuation);
}
