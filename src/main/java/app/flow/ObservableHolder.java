package app.flow;

import app.favorites.ObservableBase;

import wl.B_2;
import wl.P_2;
import wl.S;
import wl.g_2;
import wl.i_2;

public abstract class ObservableHolder extends ObservableBase {
    private final B_2 _state;
    /**
     * Starts at 0; this class only stores it, and callers decide what it means.
     */
    private long lastUpdate;
    private final P_2 flow;

    public ObservableHolder(Object initialValue) {
        B_2 state = S.a(initialValue);
        this._state = state;
        P_2 readOnlyState = i_2.b(state);
        this.flow = readOnlyState;
    }

    public abstract g_2 createSource();

    public final P_2 getFlow() {
        return this.flow;
    }

    public final long getLastUpdate() {
        return this.lastUpdate;
    }

    public final void setLastUpdate(long j) {
        this.lastUpdate = j;
    }

    /**
     * Writes the same state object that the flow returned by getFlow was built from in the
     * constructor.
     */
    public final void setState(Object obj) {
        this._state.setValue(obj);
    }
}
