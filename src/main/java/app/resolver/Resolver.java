/*
 * Base type with one abstract resolve method taking an input string and a Kotlin coroutine
 * Continuation.
 */
package app.resolver;

import kotlin.coroutines.Continuation;

public abstract class Resolver {
    public abstract Object resolve(String input, Continuation continuation);
}
