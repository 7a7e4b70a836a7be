/*
 * Loads the configured identity providers once per process, keeps them ordered by priority, and
 * mirrors the current user into the analytics environment. The constructor resolves each
 * configured name by reflection, sorts, initializes each provider, then pushes analytics.
 * initialize(context) must run before getInstance or get, which read the lateinit singleton. Login
 * changes travel as a local broadcast, and broadcastLoginStateChanged also refreshes analytics on
 * the existing instance.
 */
package com.briterio.identityprovider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.AnalyticsEnvironment

import java.security.MessageDigest

import kotlin.reflect.KClass

class IdentityProviderManager(context: Context)
{
  var identityProviders: MutableList<IdentityProvider> = mutableListOf()

  init
  {
    val coreApp = CoreApp.from(context)
    for (item in coreApp.identityProviders)
    {
      // A missing class, failing no-argument constructor or class that is not an IdentityProvider
      // throws here, is logged, and only that entry is skipped.
      try
      {
        // Config entries are simple class names resolved inside com.briterio.identityproviders.
        val className = "com.briterio.identityproviders.${item}"
        val clazz = Class.forName(className)
        val provider = clazz.newInstance()

        identityProviders.add(provider as IdentityProvider)
      }
      catch (ex: Exception)
      {
        ServiceProvider.get(CrashLoggingService::class.java).logException(ex)
      }
    }

    if (identityProviders.size > 1)
    {
      // Ascending and stable: priorities 20, 10, 10 become 10, 10, 20, with the two 10s kept in
      // configuration order.
      identityProviders.sortWith(compareBy<IdentityProvider> { it.priority })
    }

    for (identityProvider in identityProviders)
    {
      // Runs after sorting, so providers initialize in priority order, and before
      // updateAnalyticsEnvironment reads their identities.
      identityProvider.initialize(context)
    }

    updateAnalyticsEnvironment()
  }

  companion object
  {
    const val ACTION_LOGIN_STATE_CHANGED = "IdentityProviderManager.LoginState.Changed"

    // Singleton
    private lateinit var instance: IdentityProviderManager

    @JvmStatic
    fun getInstance(): IdentityProviderManager = instance

    // Helper to initialize the instance
    @JvmStatic
    fun initialize(context: Context): IdentityProviderManager
    {
      // Only the first call builds the manager; later calls return it and ignore their context.
      if (!::instance.isInitialized)
      {
        IdentityProviderManager.instance = IdentityProviderManager(context)
      }

      return IdentityProviderManager.instance
    }

    fun broadcastLoginStateChanged(context: Context)
    {
      LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_LOGIN_STATE_CHANGED))

      // Before initialize has run there is no instance, so only the broadcast is sent.
      if (::instance.isInitialized)
      {
        IdentityProviderManager.instance.updateAnalyticsEnvironment()
      }
    }

    fun registerLoginStateChanged(context: Context, receiver: BroadcastReceiver)
    {
      LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(ACTION_LOGIN_STATE_CHANGED))
    }

    fun unregisterLoginStateChanged(context: Context, receiver: BroadcastReceiver)
    {
      // Removes the receiver from every action it was registered for with LocalBroadcastManager,
      // not just this one.
      LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : IdentityProvider> get(classType: KClass<T>): T
    {
      // Matches the exact runtime class, so a subclass of classType is not found; first throws
      // NoSuchElementException when nothing matches.
      val identityProvider = instance.identityProviders.first { it::class == classType }
      return identityProvider as T
    }
  }

  val currentIdentity: UserIdentity?
    get()
    {
      // Recomputed on each read: with providers of priority 10 and 20 both signed in, the priority
      // 10 identity wins; null when none has one.
      return identityProviders.firstOrNull { it.identity != null }?.identity
    }

  private fun updateAnalyticsEnvironment()
  {
    // Opt-ins are reset to UNKNOWN and user data is cleared first so that after logout no values
    // from the previous user remain.
    Analytics.getAnalyticsEnvironment().setAccountUserEmailOptIn(AnalyticsEnvironment.AccountUserEmailOptIn.UNKNOWN)
    Analytics.getAnalyticsEnvironment().setAccountUserPhoneOptIn(AnalyticsEnvironment.AccountUserPhoneOptIn.UNKNOWN)
    Analytics.getAnalyticsEnvironment().setAccountLoginProvider(null)
    Analytics.getAnalyticsEnvironment().setAccountUserId(null)
    Analytics.getAnalyticsEnvironment().setAccountUserEmailAddress(null)
    Analytics.getAnalyticsEnvironment().setAccountUserEmailAddressSha256("")
    Analytics.getAnalyticsEnvironment().setAccountUserFirstName(null)
    Analytics.getAnalyticsEnvironment().setAccountUserLastName(null)
    Analytics.getAnalyticsEnvironment().setAccountUserPhoneNumber(null)
    Analytics.getAnalyticsEnvironment().setAccountUserLoggedIn(
      if (currentIdentity != null)
      {
        AnalyticsEnvironment.AccountUserLoggedIn.TRUE
      }
      else
      {
        AnalyticsEnvironment.AccountUserLoggedIn.FALSE
      }
    )

    currentIdentity?.let { userIdentity ->
      // Provider dependant data
      Analytics.getAnalyticsEnvironment().setAccountLoginProvider(userIdentity.identityProvider)
      Analytics.getAnalyticsEnvironment().setAccountUserEmailOptIn(
        if (userIdentity.emailMarketingOptIn)
        {
          AnalyticsEnvironment.AccountUserEmailOptIn.YES
        }
        else
        {
          AnalyticsEnvironment.AccountUserEmailOptIn.NO
        }
      )
      Analytics.getAnalyticsEnvironment().setAccountUserPhoneOptIn(
        if (userIdentity.phoneMarketingOptIn)
        {
          AnalyticsEnvironment.AccountUserPhoneOptIn.YES
        }
        else
        {
          AnalyticsEnvironment.AccountUserPhoneOptIn.NO
        }
      )

      // User provided data
      Analytics.getAnalyticsEnvironment().setAccountUserId(userIdentity.id)
      Analytics.getAnalyticsEnvironment().setAccountUserEmailAddress(userIdentity.email)
      Analytics.getAnalyticsEnvironment().setAccountUserEmailAddressSha256(
        userIdentity.email?.uppercase()?.hashString()?.lowercase() ?: ""
      )
      Analytics.getAnalyticsEnvironment().setAccountUserFirstName(userIdentity.firstName)
      Analytics.getAnalyticsEnvironment().setAccountUserLastName(userIdentity.lastName)
      Analytics.getAnalyticsEnvironment().setAccountUserPhoneNumber(userIdentity.phoneNumber)
    }
  }

  private fun String.hashString(): String
  {
    val bytes = MessageDigest
      .getInstance("SHA-256")
      .digest(toByteArray())

    // toByteArray uses UTF-8, and each digest byte becomes two hex digits, negative bytes included
    // (0xFF prints as ff), so the 32-byte digest yields 64 characters.
    return bytes.fold("") { str, it -> str + "%02x".format(it) }
  }
}
