/*
 * Single-method contract for objects that can be told to refresh.
 */
package billing;

public abstract interface Refreshable
{
  public abstract void refresh();
}
