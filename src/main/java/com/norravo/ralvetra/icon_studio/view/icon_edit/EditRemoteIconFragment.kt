/*
 * Specialises the icon editor for server-sourced icons: it uses an activity-scoped
 * LorveVexViewModel and marks every property bundle as remote.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.norravo.ralvetra.icon_studio.view.icon_edit.property.PropertyGroup
import com.norravo.ralvetra.icon_studio.viewmodel.icon_edit.LorveVexViewModel

class EditRemoteIconFragment : EditIconFragment() {

    override val viewModel: LorveVexViewModel by activityViewModels()

    override fun buildPropertiesBundle(group: PropertyGroup): Bundle {
        // The group travels as its ordinal, so reordering PropertyGroup constants changes what
        // readers of this bundle decode.
        return bundleOf("extra_group" to group.ordinal, "extra_is_from_server" to true)
    }
}
