/*
 * Decides whether a named display condition holds right now, by mapping a condition key string to
 * one live check. The checks cover the signed-in identity and its provider, favorite interests,
 * ticket and wallet counts in the "global" database, battery level, notification and location
 * permissions, and a module's login data. Many keys come in opposite pairs whose results are exact
 * complements. A null key or any unrecognised key counts as met. Nothing is cached, so every call
 * queries its source again.
 */
package com.briterio.base.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.briterio.base.AppNotificationManager
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.ticket.Ticket
import com.briterio.ticket.TicketRepository
import com.briterio.wallet.Wallet
import com.briterio.wallet.WalletRepository

import java.util.HashMap

/**
 * Keys are matched by exact, case-sensitive string equality; a caller's string that differs in any
 * way falls to the default branch and counts as met.
 */
private const val CONDITION_LOGGED_IN = "logged_in"
private const val CONDITION_LOGGED_IN_SPOTIFY = "logged_in_spotify"
private const val CONDITION_LOGGED_IN_ROSKILDE_PUBLIC = "logged_in_roskilde_public"
private const val CONDITION_LOGGED_IN_ROSKILDE_VOLUNTEER = "logged_in_roskilde_volunteer"
private const val CONDITION_COMPLETE_PROFILE = "complete_profile"
private const val CONDITION_NOT_COMPLETE_PROFILE = "not_complete_profile"
private const val CONDITION_NOT_LOGGED_IN = "not_logged_in"
private const val CONDITION_NOT_LOGGED_IN_SPOTIFY = "not_logged_in_spotify"
private const val CONDITION_HAS_INTERESTS = "has_interests"
private const val CONDITION_NO_INTERESTS = "no_interests"
private const val CONDITION_HAS_TICKETS = "has_tickets"
private const val CONDITION_NO_TICKETS = "no_tickets"
private const val CONDITION_HAS_WALLETS = "has_wallets"
private const val CONDITION_NO_WALLETS = "no_wallets"
private const val CONDITION_BATTERY_BELOW_10PCT = "battery_below_10_pct"
private const val CONDITION_BATTERY_BELOW_20PCT = "battery_below_20_pct"
private const val CONDITION_BATTERY_BELOW_30PCT = "battery_below_30_pct"
private const val CONDITION_NO_PUSH_PERMISSION = "no_push_permission"
private const val CONDITION_NO_LOCATION_PERMISSION = "no_location_permission"
private const val CONDITION_NO_BACKGROUND_LOCATION_PERMISSION =
    "no_background_location_permission"


/**
 * The receiver is the condition key. Every branch returns directly, so exactly one check runs per
 * call.
 */
fun String?.isConditionMet(context: Context): Boolean {
    // A missing key means there is no condition to satisfy.
    if (null == this) {
        return true
    }
    when (this) {

        CONDITION_LOGGED_IN -> {
            return IdentityProviderManager.getInstance().currentIdentity != null
        }

        CONDITION_NOT_LOGGED_IN -> {
            return IdentityProviderManager.getInstance().currentIdentity == null
        }

        CONDITION_COMPLETE_PROFILE -> {
            val identity = IdentityProviderManager.getInstance().currentIdentity
            // The safe call covers a null identity. Once firstName is known to be non-null,
            // identity is smart-cast, so lastName and email need no safe call. A signed-out user,
            // or one whose email is null, fails this check.
            return identity?.firstName != null
                    && identity.lastName != null
                    && identity.email != null
        }

        CONDITION_NOT_COMPLETE_PROFILE -> {
            val identity = IdentityProviderManager.getInstance().currentIdentity
            // This is the exact negation of complete_profile, so with no identity signed in it
            // returns true.
            return !(identity?.firstName != null
                    && identity.lastName != null
                    && identity.email != null)
        }

        CONDITION_HAS_INTERESTS -> {
            // The check is met when the favorites provider holds at least one interest id.
            return !DataProviders.from(context).get(FavoritesDataProvider::class.java)
                .favoriteInterestIds
                .isEmpty()
        }

        CONDITION_NO_INTERESTS -> {
            return DataProviders.from(context).get(FavoritesDataProvider::class.java)
                .favoriteInterestIds
                .isEmpty()
        }

        CONDITION_HAS_TICKETS -> {
            // Each call looks up the "global" database and casts its Ticket repository; a
            // repository of any other type throws ClassCastException here.
            val repo =
                DatabaseStorage.getDatabase(context, "global", null)
                    .getRepository(Ticket::class.java) as TicketRepository
            val count = repo.countBy(HashMap<String, String>())
            // A null count is treated as having tickets, so only an exact 0 makes this false.
            return count == null || count != 0L
        }

        CONDITION_NO_TICKETS -> {
            val repo =
                DatabaseStorage.getDatabase(context, "global", null)
                    .getRepository(Ticket::class.java) as TicketRepository
            // The check is met only when the count from the same empty-criteria query is zero or
            // less.
            return repo.countBy(HashMap<String, String>()) <= 0
        }

        CONDITION_HAS_WALLETS -> {
            val repo =
                DatabaseStorage.getDatabase(context, "global", null)
                    .getRepository(Wallet::class.java) as WalletRepository
            val count = repo.countBy(HashMap<String, String>())
            // This follows the same rule as has_tickets: a null or any non-zero count is met.
            return count == null || count != 0L
        }

        CONDITION_NO_WALLETS -> {
            val repo =
                DatabaseStorage.getDatabase(context, "global", null)
                    .getRepository(Wallet::class.java) as WalletRepository
            return repo.countBy(HashMap<String, String>()) <= 0
        }

        CONDITION_BATTERY_BELOW_10PCT -> {
            // The bounds are inclusive. For example, a batteryLevel of exactly 20 meets
            // battery_below_20_pct and battery_below_30_pct, but not battery_below_10_pct.
            return CoreApp.from(context).batteryLevel <= 10
        }

        CONDITION_BATTERY_BELOW_20PCT -> {
            return CoreApp.from(context).batteryLevel <= 20
        }

        CONDITION_BATTERY_BELOW_30PCT -> {
            return CoreApp.from(context).batteryLevel <= 30
        }

        CONDITION_NO_PUSH_PERMISSION -> {
            // A fresh manager is built on every call, and the check is met when it reports that
            // push notifications are not allowed.
            val notificationManager = AppNotificationManager(context);
            return !notificationManager.arePushNotificationsAllowed()
        }

        CONDITION_NO_LOCATION_PERMISSION -> {
            // Return whether all location permissions are denied
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        }

        CONDITION_NO_BACKGROUND_LOCATION_PERMISSION -> {
            // Whether both fine and coarse location permissions are denied
            val isBasicLocationDenied = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED

            // Below API 29, background location permission does not exist
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below API 29 the result equals isBasicLocationDenied. From API 29 on, only the
                // background permission's state decides the result.
                return isBasicLocationDenied
            }

            // Return whether background location permission is denied
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        }

        CONDITION_LOGGED_IN_SPOTIFY -> {
            // The module feature is looked up by this id and may be null, hence the safe calls
            // below.
            val appModule = CoreApp.from(context).getModuleFeature(
                "com.briterio.spotify",
                IModule::class.java
            )

            // The check is met only when the module exists and its "musicloginstatus" data is
            // exactly true. A missing module, null data or false all give false.
            return appModule?.getData<Boolean>(
                context,
                "musicloginstatus"
            ) == true
        }

        CONDITION_NOT_LOGGED_IN_SPOTIFY -> {
            val appModule = CoreApp.from(context).getModuleFeature(
                "com.briterio.spotify",
                IModule::class.java
            )

            // This is the complement of the branch above: a missing module or null data counts as
            // not logged in.
            return appModule?.getData<Boolean>(
                context,
                "musicloginstatus"
            ) != true
        }

        CONDITION_LOGGED_IN_ROSKILDE_PUBLIC -> {
            // With no identity the safe call yields null, which never equals the literal, so this
            // is false when signed out.
            return IdentityProviderManager.getInstance().currentIdentity?.identityProvider == "roskilde_public"

        }

        CONDITION_LOGGED_IN_ROSKILDE_VOLUNTEER -> {
            val identityPv = IdentityProviderManager.getInstance().currentIdentity;
            // The same rule as the public check applies, compared against the volunteer provider
            // string.
            return identityPv?.identityProvider == "roskilde_volunteer";
        }

        else -> {
            // A key not listed above never blocks whatever the caller gates with it.
            return true
        }
    }
}
