/*
 * A ViewModel base that keeps one MutableStateFlow privately and exposes it only through a
 * read-only StateFlow view. Subclasses push values with setState, and collectors of getFlow
 * receive them, starting from the constructor's initial value. Each subclass supplies its own Flow
 * through createSource. The lastUpdate timestamp is only stored and returned here; nothing in this
 * class reads it.
 */
package app.flow;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class ObservableHolder extends ViewModel {
    private final MutableStateFlow _state;
    private long lastUpdate;
    private final StateFlow flow;

    public ObservableHolder(Object initialValue) {
        MutableStateFlow state = StateFlowKt.MutableStateFlow(initialValue);
        this._state = state;
        StateFlow readOnlyState = FlowKt.asStateFlow(state);
        this.flow = readOnlyState;
    }

    public abstract Flow createSource();

    public final StateFlow getFlow() {
        return this.flow;
    }

    public final long getLastUpdate() {
        return this.lastUpdate;
    }

    public final void setLastUpdate(long j) {
        this.lastUpdate = j;
    }

    public final void setState(Object state) {
        this._state.setValue(state);
    }
}
