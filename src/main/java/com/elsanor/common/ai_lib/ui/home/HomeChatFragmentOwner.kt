/*
 * Returns the same fragment it was built with on every call.
 */
package com.elsanor.common.ai_lib.ui.home

import androidx.fragment.app.Fragment

class HomeChatFragmentOwner(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
