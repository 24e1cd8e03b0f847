/*
 * Takes user data and forwards only its image credit count to the fragment's credit dispatch.
 */
package app.imageeditor

import com.norravo.common.ads.adapter.remote.dto.UserData

class UserImageCreditLoader(private val fragment: ImageResultFragment) : (UserData) -> Unit {
    override operator fun invoke(userData: UserData) {
        ImageResultFragment.dispatchCreditCount(fragment, userData.imageCredit)
    }
}
