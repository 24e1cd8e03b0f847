package lock.screen.core;

/** What the lock-screen editor's dialogs change on the design being edited. */
public interface WidgetConfigListener {
    /** Adds a widget of a type (0 calendar, 1 battery, 2 date) spanning mode cells of the four-cell row. */
    void addWidget(int type, int mode);

    void setColor(int color);

    void setFont(int fontCode);

    /** How a wallpaper save ends: the bytes written, or an error. */
    interface SaveListener {
        void onSuccess(long size);

        void onError();
    }
}
