package app.resolver;

import Vj.b_2;

public abstract class Resolver {
    /**
     * Subclasses map the input string to an untyped Object result.
     */
    public abstract Object resolve(String input, b_2 continuation);
}
