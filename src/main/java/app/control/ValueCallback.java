/*
 * Callback pair receiving either a text value or a long timeout value.
 */
package app.control;

public interface ValueCallback {
   void onText(String values);
   void onTimeout(long value);
}
