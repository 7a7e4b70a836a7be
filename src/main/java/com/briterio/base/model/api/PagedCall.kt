package com.briterio.base.model.api

import android.content.Context
import co.selrania.android.orm.type.ISO8601Date
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Calendar
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Fetches every page of a paged API call by following the "next" links, handing each received
 * object to [onReceivedObject] until there are no more pages or the subclass asks to stop.
 */
abstract class PagedCall<T>(context: Context) {
    private interface PagedApiService {
        @GET
        fun fetchNextPage(@Url url: String): Call<ResponseBody>
    }

    /**
     * This stores the newest (last) change date of any received object in the current transaction.
     * When the proess has finished, if the newModificationDate was not null then it will be used as
     * the newest change date of this process to indicate it when the next success sync will occur.
     */
    private var mModificationCal: Calendar? = null
    /**
     * Raw string of the newest announced date, stored exactly as received; saved as the class's
     * modified date only after every page succeeds.
     */
    private var newModificationDate: String? = null
    private var mCallName: String? = null

    /**
     * Built once per instance from the shared Api client, so following pages go through the same
     * client setup as the rest of the app.
     */
    private val apiService = Api.get(context).create<PagedApiService>(PagedApiService::class.java)

    protected abstract fun getFirstPageCall(): Call<ApiResult<T>>

    /**
     * Return true to stop paging: the rest of the current page is skipped and no further page is
     * fetched, as when items are older than latestLocalChangeDate.
     */
    protected abstract fun onReceivedObject(`object`: T, latestLocalChangeDate: Calendar?): Boolean

    protected open fun onCompleted() {
    }

    /**
     * page is the number of the page being fetched or handled when the exception was thrown; the
     * first page is 1.
     */
    protected open fun onFailure(page: Int, error: Exception) {
    }

    /**
     * Runs synchronously with execute(), so it blocks the caller and must not run on the main
     * thread.
     */
    fun start(context: Context, clazz: Class<T>, callName: String) {
        this.mCallName = callName
        // Gson needs the full generic type ApiResult<clazz> at runtime, because the type argument
        // of T is erased; this builds that type by hand.
        val typeOfApiResultT: Type = object : ParameterizedType {
            override fun getActualTypeArguments(): Array<Type> {
                return arrayOf<Type>(clazz)
            }

            override fun getOwnerType(): Type? {
                return null
            }

            override fun getRawType(): Type {
                return ApiResult::class.java
            }
        }

        //extracting cached modification date of this class (if extracting fail it will be null)
        val cachedModifiedDate = Api.modified(context, clazz.name)

        //prepare Calendar object of last modification date
        var latestLocalChangeDate: Calendar? = null
        // An unparsable cached date leaves latestLocalChangeDate null, so the sync behaves as if
        // nothing was fetched before.
        try {
            if (cachedModifiedDate != null) {
                latestLocalChangeDate = ISO8601Date.ISO8601.toCalendar(cachedModifiedDate)
            }
        } catch (ex: Exception) {
            //nothing
        }


        // Starts at 1 and is raised before each next-page request, so onFailure reports the page
        // that failed.
        var page = 1

        try {
            var nextPage: String? = null
            var stoppedOnTimestamp = false

            // get first page
            var body: ApiResult<T>? = getFirstPageCall().execute().body()
            // do-while so the first page is always processed, even when it has no next link.
            do {
                //send objects to be added/updated
                val data = body?.data
                if (data != null) {
                    for (`object` in data) {
                        stoppedOnTimestamp = onReceivedObject(`object`, latestLocalChangeDate)

                        if (stoppedOnTimestamp) {
                            //no need to continue processing current list anymore
                            break
                        }
                    }
                }

                // A null body or missing _links ends the loop after this page.
                nextPage = body?._links?.next

                page++
                if (nextPage != null) {
                    // There is next page, get result to continue the loop
                    val response: Response<ResponseBody> =
                        apiService.fetchNextPage(nextPage).execute()
                    // An empty body makes the non-null assertion throw, which is caught below and
                    // reported through onFailure.
                    val strBody = response.body()!!.string()

                    body = Api.getGson().fromJson(strBody, typeOfApiResultT)
                }
            } while (nextPage != null && !stoppedOnTimestamp)

            //update modification date if any new when the process doesn't fail
            if (this.newModificationDate != null) {
                //save modification date
                Api.modified(context, clazz.name, this.newModificationDate!!)
            }

            // Called only when every page was fetched and parsed; any exception skips both this
            // and saving the modification date.
            onCompleted()
        } catch (ex: Exception) {
            //notify error and stops the chain entirely
            onFailure(page, ex)
        }
    }

    /**
     * Records any modification date so the newest one is kept and used when the whole process has
     * finished. This has effect only when the full process has completed successfully, which could
     * be a paged call, multiple paged calls or even multiple paged calls for nested objects.
     *
     * @param modified date to announce
     */
    protected fun announceModificationDate(modified: String?) {
        // Nulls and unparsable dates are ignored so they never replace a valid newest date.
        if (modified == null) return
        try {
            val tmpModificationCal = ISO8601Date.ISO8601.toCalendar(modified)
            // Keeps only the latest date: announcing 10:00 and then 09:00 leaves 10:00 stored.
            if (mModificationCal == null || tmpModificationCal.after(mModificationCal)) {
                this.mModificationCal = tmpModificationCal
                this.newModificationDate = modified
            }
        } catch (ex: Exception) {
            //nothing
        }
    }

    protected fun isDateBeforeModifiedDate(date: String?, modifiedDate: Calendar?): Boolean {
        // With no local date, or with an unparsable date, the item counts as not older, so it is
        // processed instead of being skipped.
        if (modifiedDate == null) return false
        if (date == null) return false
        try {
            val dateCal = ISO8601Date.ISO8601.toCalendar(date)
            return dateCal.before(modifiedDate)
        } catch (ex: Exception) {
            return false
        }
    }


}
