/*
 * Receives a code, a sub-code and a list of query results.
 */
package billing;

import java.util.List;

public abstract interface QueryListener
{
    abstract void onQueried(int code, int subCode, List resultList);
}
