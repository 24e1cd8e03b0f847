/*
 * Single-method contract for receiving items as a raw, untyped List.
 */
package app.list;

import java.util.List;

public interface ListConsumer {
    void setItems(List items);
}
