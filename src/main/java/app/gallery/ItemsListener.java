/*
 * Callback that receives a raw, untyped list whenever the observed items change.
 */
package app.gallery;

import java.util.List;

public interface ItemsListener {
    void onItemsChanged(List list);
}
