/*
 * Builds an editing screen for one property group chosen by the fragment arguments, filling a
 * container with one row per generated property. Each row reads its starting value from the shared
 * view model's current icon model and sends edits back through onUpdate with its own updater. Rows
 * with an enable rule are set once without animation, then checked again with animation on each
 * model emission while the view is started. An upgrade to pro makes every row verify itself, and
 * pausing resets the view model's animation type to FADE.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.norravo.ralvetra.databinding.FragmentEditPropertiesBinding
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.view.icon_edit.property.PropertyGroup
import com.norravo.ralvetra.icon_studio.viewmodel.icon_edit.AnimType
import com.norravo.ralvetra.icon_studio.viewmodel.icon_edit.LorveVexViewModel
import com.norravo.ralvetra.icon_studio.viewmodel.icon_edit.IconViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EditPropertiesFragment : Fragment() {

    /**
     * The model is scoped to the activity, so it is shared with the host activity. Lazy access
     * needs the fragment to be attached. The boolean argument picks LorveVexViewModel, which must
     * be a subtype of IconViewModel.
     */
    internal val viewModel: IconViewModel by lazy {
        if (arguments?.getBoolean("extra_is_from_server") == true) {
            ViewModelProvider(
                requireActivity(),
                LorveVexViewModel.Factory(requireContext().applicationContext)
            )[LorveVexViewModel::class.java]
        } else {
            ViewModelProvider(
                requireActivity(),
                IconViewModel.Factory(IconRepository.getInstance(requireContext().applicationContext))
            )[IconViewModel::class.java]
        }
    }

    private lateinit var binding: FragmentEditPropertiesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditPropertiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the host's animator reference when the host implements EditAnimations; other hosts are
     * skipped.
     */
    override fun onDestroyView() {
        (activity as? EditAnimations)?.setChangeBoundsAnimator(null)
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel.animType = AnimType.FADE
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments select the first group, and a stored index outside entries throws.
        val type = PropertyGroup.entries[arguments?.getInt("extra_group") ?: 0]

        context?.let {
            binding.label.text = it.getString(type.iconText)

            binding.backButton.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }

        val properties = type.generateProperties(binding.propContainer)
        // The container is emptied after generation, so only the views added below remain.
        binding.propContainer.removeAllViews()
        properties.forEachIndexed { index, prop ->
            binding.propContainer.addView(prop.view)

            // Skipped when the model is null, which leaves the row as it was generated.
            viewModel.iconModel.value?.let { model ->
                prop.setProp(prop.propGetter(model).toInt())
            }
            prop.setPropUpdateListener {
                viewModel.onUpdate(it, prop.propUpdater)
            }

            // With three properties, indices 0 and 1 get dividers and the last one does not.
            prop.setShowDivider(index < properties.size - 1)

            // check enabled/disabled state of the property
            prop.enableChecker?.let { checker ->
                var updated = viewModel.iconModel.value?.let {
                    checker.invoke(it)
                } ?: false

                prop.setEnabled(
                    enabled = updated,
                    withAnim = false
                )

                // collectLatest cancels an unfinished check when a newer model arrives, and
                // repeatOnLifecycle restarts collection each time the view is started.
                viewLifecycleOwner.lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.iconModel.collectLatest {
                            updated = it?.let {
                                checker.invoke(it)
                            } ?: false

                            val animated =
                                prop.setEnabled(enabled = updated, withAnim = true)
                            // Signals that an enable animation ran; onPause sets the type back to
                            // FADE.
                            if (animated) {
                                viewModel.animType = AnimType.IMMEDIATE
                            }
                        }
                    }
                }
            }
        }

        // monitor pro state
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the view's scope, so it runs until the view is destroyed.
            viewModel.proUpgraded.collectLatest { upgraded ->
                if (upgraded) {
                    // Only a true value acts; false emissions leave the rows unchanged.
                    properties.forEach { prop ->
                        prop.verifyPro()
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "EditPropertiesFragment"
    }
}
