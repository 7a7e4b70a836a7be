/*
 * Turns tracked analytics events into Google Play in-app review prompts. setup must run first,
 * because it fills the lateinit context, edition provider and review manager that load and track
 * use. load keeps the parent edition's review requests that are Android-enabled, fit the app
 * version range and have not been shown yet. track compares each event against those requests,
 * starts the review flow on a match, records the request as shown in user preferences and calls
 * load again.
 */
package com.briterio.core

import android.content.Context
import android.widget.Toast

import co.selrania.android.analytics.Tracker
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.CoreApp
import com.briterio.base.analytics.IModuleTracker
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.VersionComparator
import com.briterio.edition.model.database.entity.AppReviewRequest
import com.briterio.edition.model.provider.EditionDataProvider
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class ModuleTracker : IModuleTracker() {

    /**
     * Stays null until load runs, so isLoaded reports false and track does nothing before then.
     */
    private var reviewRequests: List<AppReviewRequest>? = null

    override fun isLoaded(): Boolean =
        reviewRequests != null

    private lateinit var context: Context
    private lateinit var editionDataProvider: EditionDataProvider
    private lateinit var manager: ReviewManager
    override fun setup(context: Context, debuggable: Boolean) {
        super.setup(context, debuggable)

        this.context = context
        editionDataProvider = DataProviders.from(context).get(EditionDataProvider::class.java)
        manager = ReviewManagerFactory.create(context)

    }

    override fun load() {
        // Shown requests are kept as id strings, which is why each id is compared through
        // toString.
        val shownAppReviewRequests = UserPreferences.getShownAppReviewRequests(context)
        val requests =
            editionDataProvider.parentEdition?.appReviewRequests?.filter {
                it.androidEnabled
                        && VersionComparator.isAppVersionSupported(
                    context,
                    it.minVersion, it.maxVersion
                )
                        && !shownAppReviewRequests.contains(it.id.toString())
            }

        // A missing parent edition or request list still gives an empty list, so isLoaded turns
        // true even when there is nothing to prompt.
        reviewRequests = requests ?: emptyList()
    }

    /**
     * Ignores the hashed id and returns this tracker unchanged.
     */
    override fun setHashedUserId(hashedUserId: String?): Tracker {
        return this
    }

    override fun track(eventName: String, type: String, properties: Map<String, String>?) {
        // Matching uses substring containment, so an event_identifier of "purchase_done" matches a
        // request whose eventIdentifier is "purchase"; events with null properties never match.
        reviewRequests?.let { requestsList ->
            requestsList.forEach { request ->
                if (properties?.get("event_identifier")?.contains(request.eventIdentifier) == true) {
                    // The toast appears only in debuggable builds, as a visible sign that a match
                    // fired.
                    if (CoreApp.from(context).isDebuggable)
                        Toast.makeText(context, "Request App Store Review", Toast.LENGTH_SHORT)
                            .show()
                    // The review request is asynchronous, so its listeners run after the request
                    // has already been marked shown and the list reloaded.
                    val flowRequest = manager.requestReviewFlow()
                    flowRequest.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val reviewInfo = task.result
                            // With no current activity the flow is dropped silently, yet the
                            // request stays marked shown.
                            val currentActivity = CoreApp.from(context).currentActivity
                                ?: return@addOnCompleteListener
                            manager.launchReviewFlow(currentActivity, reviewInfo)
                                .addOnCompleteListener {
                                }.addOnFailureListener { e ->
                                    ServiceProvider.get(CrashLoggingService::class.java)
                                        .logException(e)
                                }
                        }
                    }.addOnFailureListener { e ->
                        ServiceProvider.get(CrashLoggingService::class.java)
                            .logException(e)
                    }

                    // Remember the request so it is not shown again, then refresh the list
                    UserPreferences.addShownAppReviewRequest(context, request.id.toString())

                    // The reload removes this request for later events, but forEach keeps walking
                    // the list captured before it, so other matching requests still fire in this
                    // call.
                    load()
                }
            }
        }
    }
}
