/*
 * Defines the contract every sign-in provider implements: exposing the signed-in identity, signing
 * in and out, and optionally adding settings rows, intake steps, foreground hooks and deep-link
 * handling. IdentityProviderManager creates subclasses by reflection, sorts them by priority and
 * calls initialize once on each before reading their identity.
 */
package com.briterio.identityprovider

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.briterio.base.R
import com.briterio.identityprovider.view.IdentityProviderToggleLayout
import com.briterio.intake.IntakeStep
import com.briterio.settings.SettingsItem

abstract class IdentityProvider
{
  companion object
  {
    const val ACTION_STATUS_CHANGE = "IdentityProvider.Status.Change"
  }

  abstract val identity: UserIdentity?
  abstract val authenticated: Boolean
  abstract val title: String
  abstract val description: String
  // Lower values sort earlier in IdentityProviderManager, and the earliest provider with an
  // identity supplies currentIdentity.
  abstract val priority: Int
  abstract val showInSettings: Boolean
  open val showInSettingsAsProfile: Boolean = false

  open fun initialize(context: Context) {}

  // Returns one toggle row only when showInSettings is true and showInSettingsAsProfile is false;
  // with the latter true, or showInSettings false, it returns nothing.
  open fun getSettingsItems(context: Context, parent: ViewGroup?): List<SettingsItem>
  {
    return when
    {
      this.showInSettings && !this.showInSettingsAsProfile ->
      {
        // Inflated against parent without attaching, so the caller places the view; configure
        // binds it to this provider.
        val layout = LayoutInflater.from(context).inflate(R.layout.settings_li_identity_toggle, parent, false) as IdentityProviderToggleLayout
        layout.configure(this)

        listOf(SettingsItem(this.priority, context.getString(R.string.settings_section_social_title), layout))
      }
      else -> emptyList()
    }
  }

  abstract fun authenticate(activity: Activity, callback: (success: Boolean, errorMessage: String?) -> Unit)
  abstract fun unauthenticate()

  open fun getIntakeSteps(context: Context): List<IntakeStep> = emptyList()
  open fun onAppEnterForeground() {}
  open fun onAppLeaveForeground() {}

  open fun canHandleDeepLink(context: Context, uri: Uri, options: Bundle?): Boolean = false
}
