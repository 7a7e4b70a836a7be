/*
 * Builds a settings screen from items that identity providers and enabled modules contribute,
 * groups them into section cards, and shows an optional profile card above them.
 * updateSettingsItems clears and rebuilds the container on view creation and again on every
 * resume. Only between onResume and onPause, a local broadcast receiver listens for
 * "IdentityProvider.Status.Change" and refreshes every IdentityProviderToggleLayout in the
 * container. Insets are applied by hand: the toolbar gets top padding and the version text gets
 * bottom padding.
 */
package com.briterio.profile.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.descendants
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setMargin
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.Modules
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.flattenList
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.identityprovider.IdentityProvider
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityprovider.view.IdentityProviderToggleLayout
import com.briterio.profile.R
import com.briterio.profile.databinding.ProfileViewSettingsBinding
import dev.chrisbanes.insetter.Insetter

class SettingsFragment : CoreFragment(R.layout.profile_view_settings) {

	private val binding: ProfileViewSettingsBinding by viewBinding { ProfileViewSettingsBinding.bind(it) }

	/**
	 * Refreshes toggle state when an identity provider reports a status change, for every
	 * IdentityProviderToggleLayout inside the section cards of settingsContainer.
	 */
	private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		// The receiver is registered only while the fragment is resumed, so the binding's view
		// exists whenever this runs.
		override fun onReceive(context: Context?, intent: Intent?) {
			binding.settingsContainer.descendants
				.mapNotNull { view -> view as? IdentityProviderToggleLayout }
				.forEach { it.refreshState() }
		}
	}

	/**
	 * Each access looks the view up again through another module's R class. It is null before the
	 * view is created or after it is destroyed.
	 */
	private val toolbar get() = view?.findViewById<Toolbar>(com.briterio.performers.R.id.toolbar)
	private val toolbarTitle get() = view?.findViewById<TextView>(com.briterio.performers.R.id.txt_toolbar_title)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		Analytics.getAnalytics().trackSettingsView()

		// A "nav_title" argument overrides the default title string.
		toolbarTitle?.text = arguments?.getString("nav_title") ?: getString(com.briterio.base.R.string.settings_title)

		updateSettingsItems(view)

		binding.txtVersionInfo.text = getString(R.string.app_build_info)

		// Turning off fitsSystemWindows keeps the toolbar from being padded twice, because the
		// insets listener below sets its top padding itself.
		toolbar?.fitsSystemWindows = false

		Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->

			toolbar?.updatePadding(top = insets.systemWindowInsetTop)
			binding.txtVersionInfo.updatePadding(bottom = insets.systemWindowInsetBottom)
		}

	}

	private fun updateSettingsItems(view: View) {

		// Clearing first keeps the repeated rebuilds in onViewCreated and onResume from stacking
		// duplicate sections.
		binding.settingsContainer.removeAllViews()

		val identityProviders = IdentityProviderManager.getInstance().identityProviders

		// Only the first provider flagged to show as profile is used. If none is flagged, the
		// profile card is hidden.
		configureProfileSection(identityProviders.firstOrNull { it.showInSettingsAsProfile })

		val identitySettingsItems = identityProviders
			.flatMap { it.getSettingsItems(view.context, binding.settingsContainer) }

		val coreApp = CoreApp.from(view.context)
		val configurationProvider = DataProviders.from(view.context).get(ConfigurationProvider::class.java)

		// A module whose feature lookup returns null, or whose items are null, drops out through
		// mapNotNull.
		val moduleSettingsItems = Modules.ENABLED_MODULES
			.filter { coreApp.hasModule(it) }
			.map { coreApp.getModuleFeature(it, IModule::class.java) }
			.mapNotNull { it?.getSettingItems(view.context) }

		// Module items come first so that equal priorities keep that order after the stable sort
		val settingsBySection = (moduleSettingsItems.flattenList() + identitySettingsItems)
				.sortedBy { it.priority }
				.groupBy { it.section }

		// groupBy keeps the order in which keys first appear, so sections are ordered by their
		// lowest-priority item. For example, items (1, X), (2, Y), (3, X) give X = [1, 3] first,
		// then Y = [2].
		for ((sectionTitle, items) in settingsBySection) {
			val settingsView = LayoutInflater.from(view.context)
					.inflate(R.layout.profile_view_settings_section, binding.settingsContainer, false)
			val sectionLayout = settingsView.findViewById<ViewGroup>(R.id.section_item_container)

			val itemPadding = configurationProvider.itemPadding
			settingsView.setMargin(itemPadding, itemPadding, itemPadding)
			settingsView.applyCornerRadius(itemPadding)

			settingsView.findViewById<TextView>(R.id.txtSectionTitle).text = sectionTitle
			val headerContainer = settingsView.findViewById<View>(R.id.headerContainer)
			headerContainer.setPaddingRelative(configurationProvider.contentPadding, headerContainer.paddingTop, configurationProvider.contentPadding, headerContainer.paddingBottom)

			// Rows that contain start and end guidelines get them aligned to the content padding.
			// Rows without guidelines are added as they are.
			for (item in items) {
				val v = item.view
				v.findViewById<Guideline?>(R.id.guidelineStart)?.setGuidelineBegin(configurationProvider.contentPadding)
				v.findViewById<Guideline?>(R.id.guidelineEnd)?.setGuidelineEnd(configurationProvider.contentPadding)
				sectionLayout.addView(v)
			}

			// groupBy never yields an empty group, so each section holds at least one row. The
			// last row's separator is hidden so that no line sits at the card's bottom edge.
			val lastChild = sectionLayout.getChildAt(sectionLayout.childCount - 1)
			val separator = lastChild.findViewById<View>(com.briterio.base.R.id.separator)
			separator?.visibility = View.GONE

			binding.settingsContainer.addView(settingsView)
		}
	}

	private fun configureProfileSection(profileIdentityProvider: IdentityProvider?) {
		// The visibility is set before the early return, so a missing provider also hides a card
		// shown by an earlier rebuild.
		binding.profileContainer.profileContainer.isVisible = profileIdentityProvider != null

		profileIdentityProvider ?: return

		val itemPadding = DataProviders.from(requireContext()).get(ConfigurationProvider::class.java).itemPadding
		binding.profileContainer.root.setMargin(itemPadding, itemPadding, itemPadding)
		binding.profileContainer.root.applyCornerRadius(itemPadding)

		val context = binding.root.context
		val identity = profileIdentityProvider.identity
		// The known-title template has {first_name}, {last_name} and {email} placeholders. Any
		// missing value is replaced with an empty string.
		if (identity?.firstName.isNullOrEmpty()) {
			binding.profileContainer.txtTitle.text = context.getString(com.briterio.base.R.string.settings_profile_title_unknown)
		}
		else {
			binding.profileContainer.txtTitle.text = context.getString(com.briterio.base.R.string.settings_profile_title_known)
				.replace("{first_name}", identity?.firstName ?: "")
				.replace("{last_name}", identity?.lastName ?: "")
				.replace("{email}", identity?.email ?: "")
		}

		// The profile counts as known only when both the first name and the email are non-empty. A
		// name without an email still gets the "unknown" button and description.
		val isProfileUnknown = identity?.firstName.isNullOrEmpty() || identity?.email.isNullOrEmpty()
		if (isProfileUnknown) {
			binding.profileContainer.btnEditTitle.text = context.getString(com.briterio.base.R.string.settings_profile_btn_edit_unknown)
			binding.profileContainer.txtDescription.text = context.getString(com.briterio.base.R.string.settings_profile_description_unknown)
		}
		else {
			binding.profileContainer.btnEditTitle.text = context.getString(com.briterio.base.R.string.settings_profile_btn_edit_known)
			binding.profileContainer.txtDescription.text = context.getString(com.briterio.base.R.string.settings_profile_description_known)
				.replace("{first_name}", identity?.firstName ?: "")
				.replace("{last_name}", identity?.lastName ?: "")
				.replace("{email}", identity?.email ?: "")
		}

		// The tap opens the app's "account" path through CoreApp's URI builder.
		binding.profileContainer.btnEdit.onClick {
			it.context.let { context ->
				CoreApp.from(context).also { app ->
					app.open(context, app.uriBuilder.setPath("account").build())
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()

		// This registration is paired with the unregister in onPause, so updates are received only
		// while the fragment is in the foreground.
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateReceiver, IntentFilter("IdentityProvider.Status.Change"))

		// Rebuilding on resume picks up items that changed while the fragment was paused. On first
		// display this follows the build in onViewCreated, so items are built twice.
		view?.let { updateSettingsItems(it) }

		// Toggles are refreshed after the rebuild, which catches status changes broadcast while
		// the receiver was unregistered.
		binding.settingsContainer.descendants
			.mapNotNull { view -> (view as? IdentityProviderToggleLayout) }
			.forEach { it.refreshState() }
	}

	override fun onPause() {
		super.onPause()
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver)
	}

}
