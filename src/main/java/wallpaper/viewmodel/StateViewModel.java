package wallpaper.viewmodel;

import app.wallpaper2.UiState;

import androidx.lifecycle.H;
import androidx.lifecycle.c0_2;

public final class StateViewModel extends c0_2 {
    private final H uiState;

    public StateViewModel() {
        // The UI state begins as UiState.NONE.
        this.uiState = new H(UiState.NONE);
    }
}
