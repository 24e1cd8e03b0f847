/*
 * Base class whose no-argument constructor passes two nulls to the superclass constructor.
 */
package app.base2;

public abstract class BaseContextHolder extends ContextHolderBase {
    protected BaseContextHolder() {
        super(null, null);
    }
}
