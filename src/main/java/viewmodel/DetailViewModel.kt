package viewmodel

import androidx.paging.PagingData
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import model.DetailItem

/** What a store detail screen (phase2.detail.BaseDetailActivity) reads from and asks of its view model. */
interface DetailViewModel {
    /** The item shown, null until it has loaded. */
    val detailItem: StateFlow<DetailItem?>

    /** The rows of the screen's list. */
    val previewItems: Flow<PagingData<DetailItem>>

    /** Each value makes the list's item decoration anew. */
    val spanCountFlow: Flow<Int>

    /** Loading, failed to load, shown (IDLE), applying, applied, failed to apply. */
    val saveState: StateFlow<UiState>

    /** Whether the item changed on this screen: handed back to the caller on back. */
    val themeEntry: Boolean

    /** The delay of the list's next load, in ms (longer after a failed load). */
    fun setDelay(delay: Long)

    /** Loads the item again. */
    fun refresh()

    /** Back to the shown state once a result was handled. */
    fun resetSaveState()

    /** Sets option 1 (follow) or 2 (like) of the item, the detail row's toggles, to value. */
    fun toggleOption(option: Int, value: Boolean)
}
