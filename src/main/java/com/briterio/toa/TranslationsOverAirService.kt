/*
 * Keeps app strings current by downloading translations and feeding them to Restring. init must
 * run first: it stores the application context that refresh reads through a lateinit field, and it
 * sets up Restring and ViewPump so inflated views pass through the reword and font interceptors.
 * refresh reads a comma-separated list of locale codes from a string resource and fetches each
 * locale's translations on the IO scheduler. It then stores them per locale, and any failure goes
 * to the crash logging service. The REST interface is built on first use and then reused.
 */
package com.briterio.toa

import android.content.Context
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.R
import com.briterio.base.model.api.Api
import com.briterio.base.util.FontLayoutInterceptor
import com.briterio.toa.api.TranslationOverAirApi
import dev.b3nedikt.restring.Restring
import dev.b3nedikt.reword.RewordInterceptor
import dev.b3nedikt.viewpump.ViewPump
import java.util.Locale
import kotlin.jvm.JvmStatic
import rx.Observable
import rx.schedulers.Schedulers

object TranslationsOverAirService {

    private lateinit var context : Context
    private var api : TranslationOverAirApi? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
        Restring.init(context)
        ViewPump.init(
                RewordInterceptor,
                FontLayoutInterceptor()
        )
    }

    private fun getApi(context : Context) : TranslationOverAirApi {
        if (api == null) {
            api = Api.createRestAdapterBuilder(context).build()
                    .create(TranslationOverAirApi::class.java)
        }

        return api!!
    }

    fun refresh() {
        var api = getApi(this.context)
        var festival = Api.festival(context)
        var edition = Api.edition(context)

        // The trim means a resource such as "en, nl" gives the codes "en" and "nl".
        var supportedLocales = this.context.applicationContext.getString(R.string.supportedLocales)
                .split(",")
                .map { it.trim() }

        Observable.from(supportedLocales)
                .observeOn(Schedulers.io())
                .subscribe({
                    // The call is synchronous and runs on the IO thread. Null values are dropped,
                    // and a missing body gives an empty map.
                    var translations = api.fetchTranslations(festival, edition, it)
                            .execute().body()?.filterValues { it != null }?.mapValues { it.value!! } ?: emptyMap()

                    // Stored under the locale the app selects, which names Norwegian "nb" (see CoreApp).
                    Restring.putStrings(Locale.forLanguageTag(it.replace("no", "nb")), translations)
                }, {
                    // An error ends the stream, so locales after the failing one are not fetched
                    // in this refresh.
                    ServiceProvider.get(CrashLoggingService::class.java).logException(it)
                })
    }
}
