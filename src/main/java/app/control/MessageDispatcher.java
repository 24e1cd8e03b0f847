/*
 * Handler callback that forwards each message to owner.onWallpaperLoaded with the what fixed at
 * construction, ignoring the message's own fields; its result tells the Handler whether the
 * message was handled.
 */
package app.control;

import android.os.Handler;
import android.os.Message;

public final class MessageDispatcher
        implements
        Handler.Callback {
        public final int what;
        public final MainViewController owner;


        public MessageDispatcher(MainViewController owner, int what) {
            this.owner = owner;
            this.what = what;
        }

        @Override
        public boolean handleMessage(Message msg) {
            return owner.onWallpaperLoaded(what);

        }
    }
