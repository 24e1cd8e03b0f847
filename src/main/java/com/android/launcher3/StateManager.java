package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the launcher between its {@link LauncherState}s and tells the listeners of each move.
 */
public class StateManager {

    /** Told when a move between states starts, ends, or is cancelled by another. */
    public interface StateListener {
        default void onStateTransitionStart(LauncherState toState) { }

        default void onStateTransitionComplete(LauncherState finalState) { }

        default void onStateTransitionCancelled(LauncherState finalState) { }
    }

    /** How a move is animated: its duration (ms; 0 for no animation). */
    public static class AnimationConfig {
        public long duration;
    }

    private final Launcher mLauncher;
    private final List<StateListener> mListeners = new ArrayList<>();
    private LauncherState mState = LauncherState.NORMAL;

    public StateManager(Launcher launcher) {
        mLauncher = launcher;
    }

    public LauncherState getState() {
        return mState;
    }

    public void addStateListener(StateListener listener) {
        mListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        mListeners.remove(listener);
    }

    public void goToState(LauncherState state) {
        goToState(state, true);
    }

    /** Moves to state (nothing happens if the launcher is in it already). */
    public void goToState(LauncherState state, boolean animated) {
        if (state == mState) return;
        List<StateListener> listeners = new ArrayList<>(mListeners);
        for (StateListener l : listeners) l.onStateTransitionStart(state);
        mState = state;
        state.onStateTransitionEnd(mLauncher);
        for (StateListener l : listeners) l.onStateTransitionComplete(state);
    }
}
