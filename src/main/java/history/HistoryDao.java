/*
 * Data access for history entries. observeAll returns a Flow, while the three writes take a
 * Continuation, which makes them Kotlin suspend functions.
 */
package history;

import app.history.model.HistoryEntity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract interface HistoryDao
{
  public abstract Flow observeAll();
  
  public abstract Object insert(HistoryEntity entity, Continuation continuation);
  
  public abstract Object deleteById(int id, Continuation continuation);
  
  public abstract Object deleteAll(Continuation continuation);
}
