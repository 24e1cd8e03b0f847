/*
 * ViewModel whose only state is a LiveData of UI state, initialised to UiState.NONE.
 */
package wallpaper.viewmodel;

import app.wallpaper2.UiState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    private final MutableLiveData uiState;

    public StateViewModel() {
        this.uiState = new MutableLiveData(UiState.NONE);
    }
}
