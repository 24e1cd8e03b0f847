package com.alretra.lockscreen.receivers;

/** What {@link LockScreenReceiver} forwards: screen, fingerprint-result and call-state events. */
public interface ScreenEventListener {
    void screenOff();

    void screenOn();

    void fingerSuccess();

    void fingerFailed();

    void fingerError();

    void ringing();

    void offHook();

    void idle();
}
