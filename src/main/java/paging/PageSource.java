package paging;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface PageSource {

    /**
     * @param page page index
     * @return list of items
     */
    List getItems(int page);

    /**
     * Suspending call; the result is delivered through the continuation.
     *
     * @param items        list of items
     * @param continuation continuation
     */
    Object processPage(List items, Continuation continuation);
}
