/*
 * Single-method contract for producing a value in Kotlin coroutine style: resolve takes a
 * Continuation and returns an Object.
 */
package app.view.scale;

import kotlin.coroutines.Continuation;

public interface ValueResolver {
    Object resolve(Continuation<? super Object> continuation);
}
