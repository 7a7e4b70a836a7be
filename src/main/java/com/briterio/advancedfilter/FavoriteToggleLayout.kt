/*
 * Shows a switch that mirrors and edits the view model's showFavoritesOnly value. onFinishInflate
 * binds and tints the switch, and must run before setViewModel, which reads binding. The model's
 * value flows into the switch through the observer, and user toggles flow back through
 * onCheckedChanged. Attaching to and detaching from the window add and remove the observer.
 */
package com.briterio.advancedfilter

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.briterio.base.R
import com.briterio.base.databinding.FavoriteToggleBinding
import com.briterio.base.util.StyleUtil

class FavoriteToggleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), CompoundButton.OnCheckedChangeListener {

	private lateinit var binding: FavoriteToggleBinding
	private lateinit var advanceFilterViewModel: AdvanceFilterViewModel

	/**
	 * Equal values are skipped. Once the listener is set, a real change fires onCheckedChanged,
	 * which writes the same value back to the model.
	 */
	private val favoritesObserver = Observer<Boolean> {
		if (binding.btnfavoritesToggle.isChecked != it) {
			binding.btnfavoritesToggle.isChecked = it
		}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()

		binding = FavoriteToggleBinding.bind(this)

		// Set the toggle button color
		val off = StyleUtil.getColorFromStyle(
			context,
			R.style.settings_switch_off_tint,
			android.R.attr.background,
			resources.getColor(R.color.main_brand_color)
		)

		val on = StyleUtil.getColorFromStyle(
			context,
			R.style.settings_switch_tint,
			android.R.attr.background,
			resources.getColor(R.color.main_brand_color)
		)

		// Index 0 pairs with the unchecked state and index 1 with the checked state, following the
		// order of states.
		val trackColors = intArrayOf(off, on)

		val buttonColor = StyleUtil.getColorFromStyle(
			context,
			R.style.settings_switch_button,
			android.R.attr.background,
			resources.getColor(R.color.main_brand_color)
		)

		// The thumb keeps the same color in both states
		val thumbColors = intArrayOf(buttonColor, buttonColor)

		// The negated attribute matches the unchecked state; each entry pairs by index with
		// trackColors and thumbColors.
		val states = arrayOf(
			intArrayOf(-android.R.attr.state_checked),
			intArrayOf(android.R.attr.state_checked),
		)

		binding.btnfavoritesToggle.thumbTintList = ColorStateList(states, thumbColors)
		binding.btnfavoritesToggle.trackTintList = ColorStateList(states, trackColors)
	}

	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		advanceFilterViewModel.setShowFavoritesOnly(isChecked)
	}


	fun setViewModel(viewModel: AdvanceFilterViewModel) {
		// Drops the observer from any previous model, so that model stops driving this switch.
		if (::advanceFilterViewModel.isInitialized) {
			advanceFilterViewModel.showFavoritesOnly.removeObserver(favoritesObserver)
		}
		advanceFilterViewModel = viewModel

		// The listener is detached while observing because observeForever delivers the current
		// value at once, and that first sync should not be written back.
		binding.btnfavoritesToggle.setOnCheckedChangeListener(null)

		advanceFilterViewModel.showFavoritesOnly.observeForever(favoritesObserver)

		binding.btnfavoritesToggle.setOnCheckedChangeListener(this)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// A row reattached without a new bind observes again.
		if (::advanceFilterViewModel.isInitialized) setViewModel(advanceFilterViewModel)
	}

	/**
	 * Removed here because observeForever is not tied to any lifecycle and would otherwise keep
	 * this view referenced after detach.
	 */
	override fun onDetachedFromWindow() {
		if (::advanceFilterViewModel.isInitialized) {
			advanceFilterViewModel.showFavoritesOnly.removeObserver(favoritesObserver)
		}
		super.onDetachedFromWindow()
	}

}
