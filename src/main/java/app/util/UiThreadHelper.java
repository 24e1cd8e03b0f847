/*
 * Hides the soft keyboard by posting a message to a background HandlerThread created on first use.
 * hideSoftInput sends message code 1 carrying a window token, and the handler's callback calls
 * InputMethodManager.hideSoftInputFromWindow on that thread. The thread and the handler are
 * static, so one of each serves the whole process.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

public abstract class UiThreadHelper {
    private static Handler handler = null;
    private static HandlerThread thread = null;

    private static class HideInputCallback implements Handler.Callback {
        private final InputMethodManager inputMethodManager;

        HideInputCallback(Context context) {
            this.inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        }

        @Override
        public boolean handleMessage(Message message) {
            // Any other message code returns false, leaving the message unhandled by this
            // callback.
            if (message.what != 1) {
                return false;
            }
            this.inputMethodManager.hideSoftInputFromWindow((IBinder) message.obj, 0);
            return true;
        }
    }

    public static Looper getLooper() {
        if (thread == null) {
            // The thread is started before its looper is read; HandlerThread.getLooper waits until
            // a started thread has its looper ready.
            HandlerThread handlerThread = new HandlerThread("UiThreadHelper", -2);
            thread = handlerThread;
            handlerThread.start();
        }
        return thread.getLooper();
    }

    private static Handler getHandler(Context context) {
        if (handler == null) {
            // Built once with the application context of the first caller, because the handler
            // outlives any single caller.
            handler = new Handler(getLooper(), new HideInputCallback(context.getApplicationContext()));
        }
        return handler;
    }

    public static void hideSoftInput(Context context, IBinder iBinder) {
        // Code 1 is the only code the callback acts on, and the window token travels as the
        // message object.
        Message.obtain(getHandler(context), 1, iBinder).sendToTarget();
    }
}
