/*
 * A link target read from JSON that can also be stored as one text column. actionType maps
 * link_type to an action, and executeAction carries it out: internal links through CoreApp.open,
 * web links through TemplateStorage into WebviewActivity or a browser, and app links to the app,
 * then a fallback. Every launch goes through start, which returns false instead of throwing.
 */
package com.briterio.edition.model.database.entity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import co.selrania.android.orm.serializer.core.SerializableTextFieldType
import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.navigation.TemplateStorage
import com.briterio.webview.view.WebviewActivity
import com.google.gson.annotations.SerializedName

/**
 * Where a menu item, card, notification or banner leads: an app page ("internal_link"), a web page
 * in the app ("link") or in the browser ("link_browser"), or another app ("external_app").
 */
data class ItemLink(
    @SerializedName("link_type") @JvmField var linkType: String? = null,
    @JvmField var url: String? = null,
    @JvmField var internal_url: String? = null,
    @JvmField var android_app_url: String? = null,
    @JvmField var android_app_id: String? = null,
    @JvmField var android_app_fallback_url: String? = null,
    @SerializedName("open_in_app") @JvmField var openInApp: Boolean = false
) {

    enum class ActionType { ExternalApp, Link, BrowserLink, InternalLink }

    /**
     * Unknown or missing link types give null, for which executeAction does nothing.
     */
    val actionType: ActionType?
        get() = when (linkType) {
            "external_app" -> ActionType.ExternalApp
            "link" -> ActionType.Link
            "link_browser" -> ActionType.BrowserLink
            "internal_link" -> ActionType.InternalLink
            else -> null
        }

    /**
     * The web page to show inside the app, with the template variables filled in; null when this
     * link is no in-app web page.
     */
    fun getWebviewLink(context: Context): String? =
        if (actionType == ActionType.Link && url != null) TemplateStorage.sharedInstance(context).updateUri(url).toString() else null

    fun executeAction(context: Context, title: String? = null) {
        when (actionType) {
            ActionType.InternalLink -> internal_url?.let { CoreApp.from(context).open(context, Uri.parse(it)) }
            ActionType.Link -> getWebviewLink(context)?.let { start(context, Intent(context, WebviewActivity::class.java).setData(Uri.parse(it))) }
            ActionType.BrowserLink -> url?.let { start(context, Intent(Intent.ACTION_VIEW, TemplateStorage.sharedInstance(context).updateUri(it))) }
            ActionType.ExternalApp -> {
                // A uri is preferred over the package's launch intent; getLaunchIntentForPackage
                // gives null when the app is not installed or has no launcher entry.
                val app = android_app_url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
                    ?: android_app_id?.let { context.packageManager.getLaunchIntentForPackage(it) }
                // When no app intent exists or starting it fails, the fallback url opens, else the
                // store page for the package id; with neither, nothing happens.
                if (app == null || !start(context, app)) {
                    (android_app_fallback_url ?: android_app_id?.let { "market://details?id=$it" })
                        ?.let { start(context, Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }
            null -> {}
        }
    }

    private fun start(context: Context, intent: Intent): Boolean {
        // Starting an activity from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * Lets the ORM store an ItemLink in one text column as Gson JSON and read it back;
     * canSerialize accepts exactly the ItemLink class.
     */
    class Serializer : SerializableTextFieldType<ItemLink>() {
        override fun deserialize(value: String?): ItemLink? = Api.getGson().fromJson(value, ItemLink::class.java)

        /**
         * Anything other than an ItemLink is written as Gson's text for null.
         */
        override fun serialize(obj: Any?): String = Api.getGson().toJson(obj as? ItemLink)

        override fun canSerialize(clazz: Class<*>): Boolean = ItemLink::class.java == clazz
    }
}
