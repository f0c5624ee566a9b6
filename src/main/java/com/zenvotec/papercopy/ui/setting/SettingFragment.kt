/*
 * Shows the settings screen. Three switches show stored preferences through SettingViewModel's
 * LiveData and pass user changes back through its setters. Buttons open the tutorial activity, an
 * instructions dialog, or the privacy policy page in a viewer app. onCreateView must run first so
 * that the binding exists, and onViewCreated then attaches listeners before observers.
 */
package com.zenvotec.papercopy.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zenvotec.papercopy.databinding.FragmentSettingBinding
import com.zenvotec.papercopy.ui.tutorial.InstructionsDialog
import com.zenvotec.papercopy.ui.tutorial.TutorialActivity

class SettingFragment : Fragment() {

    /**
     * viewModels() scopes the model to this fragment, so it survives configuration changes but is
     * cleared when the fragment goes away for good.
     */
    private val model: SettingViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingBinding

    /* FRAGMENT */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textVersion.text = "2.1.8"

        attachListeners()
        attachObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /* OBSERVE */

    private fun attachObservers() {
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // added again with the new view when onViewCreated runs next.
        model.alwaysShowLockButton.observe(viewLifecycleOwner) {
            binding.settingAlwaysShowLockButton.setChecked(it)
        }

        model.autoHideActions.observe(viewLifecycleOwner) {
            binding.settingAutoHideActions.setChecked(it)
        }

        model.savePhotosToGallery.observe(viewLifecycleOwner) {
            binding.settingSavePhotoToGallery.setChecked(it)
        }
    }

    /* LISTENERS */

    private fun attachListeners() {
        // Each toggle only asks the model to save the value; the switch state shown afterwards
        // comes from the observers above.
        binding.settingAutoHideActions.setOnCheckChanged {
            model.setAutoHideActions(it)
        }

        binding.settingAlwaysShowLockButton.setOnCheckChanged {
            model.setAlwaysShowLockButton(it)
        }

        binding.settingSavePhotoToGallery.setOnCheckChanged {
            model.setSavePhotosToGallery(it)
        }

        binding.buttonShowTutorial.setOnClickListener {
            startActivity(Intent(requireActivity(), TutorialActivity::class.java))
        }

        binding.buttonShowInstructions.setOnClickListener {
            val dialog = InstructionsDialog()
            // The tag names this dialog inside childFragmentManager.
            dialog.show(childFragmentManager, "instructions")
        }

        binding.buttonPrivacyPolicy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/wiki/Privacy%20Policy")
                )
            )
        }
    }

}
