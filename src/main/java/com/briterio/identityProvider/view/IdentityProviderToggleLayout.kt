/*
 * Shows one identity provider as a settings row with a title, a description and a switch, and
 * turns user flips of the switch into authenticate or unauthenticate calls on that provider. After
 * inflation the row is bound, tinted and padded, but configure must still be called: until then
 * identityProvider is null and flips reach nothing. Changes made in code go through setChecked,
 * which keeps the listener from firing. User flips reach onCheckedChanged. The switch is resynced
 * from provider.authenticated when the window becomes visible or when refreshState is called.
 */
package com.briterio.identityprovider.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.LinearLayoutCompat
import co.selrania.android.ui.util.getActivity
import co.selrania.android.ui.util.onClick
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.databinding.SettingsLiIdentityToggleBinding
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.identityprovider.IdentityProvider

class IdentityProviderToggleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs),
    CompoundButton.OnCheckedChangeListener {

    /**
     * Bound in onFinishInflate, so configure, setChecked or refreshState called before inflation
     * finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsLiIdentityToggleBinding
    private var identityProvider: IdentityProvider? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SettingsLiIdentityToggleBinding.bind(this)
        binding.btnToggle.setOnCheckedChangeListener(this)
        
        // Tapping the title flips the switch, so it fires onCheckedChanged just as tapping the
        // switch itself would.
        binding.txtTitle.setOnClickListener { 
            binding.btnToggle.toggle()
        }

        val onColor = StyleUtil.getColorFromStyle(
            context, R.style.settings_switch_tint, android.R.attr.background, resources.getColor(
                R.color.main_brand_color
            )
        )
        val offColor = StyleUtil.getColorFromStyle(
            context,
            R.style.settings_switch_off_tint,
            android.R.attr.background,
            resources.getColor(R.color.main_brand_color)
        )

        val thumbColors = IntArray(2)
        thumbColors[0] = StyleUtil.getColorFromStyle(
            context,
            R.style.settings_switch_button,
            android.R.attr.background,
            resources.getColor(R.color.main_brand_color)
        )
        thumbColors[1] = thumbColors[0]

        // The state order pairs with the colour arrays: index 0 is unchecked and index 1 is
        // checked. The track is offColor when off and onColor when on, while both thumb entries
        // hold one colour.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))

        binding.btnToggle.thumbTintList = ColorStateList(states, thumbColors)
        binding.btnToggle.trackTintList = ColorStateList(states, intArrayOf(offColor, onColor))

        val configurationProvider = DataProviders.from(context).get(ConfigurationProvider::class.java)

        binding.root.setPaddingRelative(
            configurationProvider.contentPadding,
            binding.root.paddingTop,
            configurationProvider.contentPadding,
            binding.root.paddingBottom
        )
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Resyncs on becoming visible because the provider may have signed in or out while this
        // row was hidden, for example in another activity. setChecked keeps this from starting
        // authentication.
        if (visibility == View.VISIBLE) {
            identityProvider?.let {
                setChecked(it.authenticated)
            }
        }
    }

    fun configure(provider: IdentityProvider) {
        this.identityProvider = provider

        binding.txtTitle.text = provider.title
        binding.txtDescription.text = provider.description

        setChecked(provider.authenticated)
        // The whole row is clickable only while signed out. Once authenticated the row click is
        // cleared, and only the switch or title can turn it off.
        if (!provider.authenticated) {
            binding.root.onClick {
                binding.btnToggle.toggle()
            }
        } else {
            binding.root.setOnClickListener(null)
        }
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // With no hosting activity the flip is ignored and the switch is left in its new position.
        val activity = getActivity() ?: return

        if (isChecked) {
            // The switch is already on at this point. A failed login turns it back off through
            // setChecked(false) without re-entering this listener.
            identityProvider?.authenticate(activity) { success, _ ->
                setChecked(success)
            }
        } else {
            identityProvider?.unauthenticate()
        }
    }

    fun refreshState() {
        Log.d("refreshState", "Settings refreshState ${identityProvider?.authenticated}")
        // With no provider configured this falls back to the switch's own position, leaving it
        // unchanged.
        setChecked(identityProvider?.authenticated ?: binding.btnToggle.isChecked)
    }

    fun setChecked(isChecked: Boolean) {
        // Detach the listener so a programmatic update doesn't start (un)authentication
        binding.btnToggle.setOnCheckedChangeListener(null)
        binding.btnToggle.isChecked = isChecked
        binding.btnToggle.setOnCheckedChangeListener(this)
    }
}
