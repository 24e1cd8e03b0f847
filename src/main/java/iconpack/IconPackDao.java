/*
 * Suspending data-access contract for downloaded icon pack rows: insert one, fetch one by id, and
 * count the rows that match an id.
 */
package iconpack;

import com.norravo.common.settings.changed_app_icon.local.entity.DownloadIconPack;

import kotlin.coroutines.Continuation;

public interface IconPackDao {

   Object insert(DownloadIconPack entry, Continuation<? super Long> cont);

   Object getById(long id, Continuation<? super DownloadIconPack> cont);

   Object countById(long id, Continuation<? super Integer> cont);
}
