package app.imageeditor

import com.norravo.common.ads.adapter.remote.dto.UserData

/**
 * Does the same as UserImageCreditLoader: passes only userData.imageCredit to the fragment's
 * credit count dispatch.
 */
class UserImageCreditObserver(private val fragment: ImageResultFragment) : (UserData) -> Unit {
    override operator fun invoke(userData: UserData) {
        ImageResultFragment.dispatchCreditCount(fragment, userData.imageCredit)
    }
}
