/*
 * Shows the detail screen for one push notification: title, body, an optional image and an
 * optional link button. On view creation it looks the notification up by the PARAM_ID argument
 * through the push notification data provider. When a stored model is found it is bound, a detail
 * view is tracked and the notification is marked read; otherwise the screen is filled from raw
 * string arguments, with the image and link given as JSON. Both display paths write through the
 * view binding, so it must be set before either runs.
 */
package com.briterio.notificationcenter.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.getContentDescription
import com.briterio.base.view.CoreFragment
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.formatRelative
import com.briterio.core.date.isoStringToCalendar
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.notification.entity.PushNotification
import com.briterio.notification.provider.PushNotificationDataProvider
import com.briterio.notificationcenter.R
import com.briterio.notificationcenter.databinding.NotificationcenterFragmentDetailBinding
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.doOnApplyWindowInsets
import org.json.JSONObject

public class NotificationDetailFragment : CoreFragment(R.layout.notificationcenter_fragment_detail) {

    companion object {
        public const val PARAM_ID: String = "notification_id"
    }

    /**
     * Assigned in onViewCreated; bind and displayFromParams read it, so they must only run after
     * that assignment.
     */
    private lateinit var binding: NotificationcenterFragmentDetailBinding
    /**
     * Resolved lazily on first use in onViewCreated, when the fragment is already attached.
     */
    private val dataProvider by lazy {
        DataProviders.from(this).get(PushNotificationDataProvider::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding = NotificationcenterFragmentDetailBinding.bind(view)

        // Keep the toolbar clear of the status bar
        binding.toolbarLayout.root.doOnApplyWindowInsets { v, insets, initialState ->
            v.updatePadding(top = initialState.paddings.top + insets.systemWindowInsetTop)
        }
        // Clears the title text of the shared toolbar layout so the screen shows no toolbar title.
        view.findViewById<TextView>(com.briterio.base.R.id.txt_toolbar_title).text = null
        val toolbar = view.findViewById<Toolbar>(R.id.toolbarLayout)
        toolbar.setNavigationIcon(com.briterio.base.R.drawable.icon_btn_back)
        toolbar.setNavigationContentDescription(com.briterio.base.R.string.general_btn_back)
        toolbar.setNavigationOnClickListener {
            // Routing through the dispatcher lets any registered back callbacks run; does nothing
            // if the fragment is detached.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        val id = arguments?.getString(PARAM_ID)
        val model = dataProvider.findById(id)
        // A null model, whether the id was missing or not found, selects the fallback path, which
        // reads the separate keys "id", "title", "body", "link" and "image".
        if (model == null) {
            displayFromParams(
                arguments?.getString("id"),
                arguments?.getString("title"),
                arguments?.getString("body"),
                arguments?.getString("link"),
                arguments?.getString("image")
            );
        }
        else {
            bind(model)

            val analytics = Analytics.getAnalytics();
            // A missing title is tracked as an empty string.
            analytics.trackNotificationDetailView(model.title?:"", model.id);
        }

    }

    private fun bind(model: PushNotification) {
        binding.txtTitle.text = model.title
        binding.txtBody.text = model.body
        // sentTime is an ISO string, parsed to a calendar and then formatted relative to the
        // current time.
        binding.txtDate.text = DateRes.Notification.formatRelative(requireContext(), model.sentTime.isoStringToCalendar())

        // Image
        val strUrl = model.image?.getUrl(ScreenUtils.dp2px(requireContext(), 48f).toInt())
        // The image URL is requested for a 48dp size in pixels, e.g. 144px at 3x density; a null
        // image or empty URL hides the image view.
        if (strUrl?.isNotEmpty() == true) {
            binding.imgNotification.visibility = View.VISIBLE
            binding.imgNotification.contentDescription = model.image?.getContentDescription();
            Picasso.get()
                .load(strUrl)
                .noPlaceholder()
                .into(binding.imgNotification)
        }
        else {
            binding.imgNotification.visibility = View.GONE
        }

        // Link
        val linkTextColor = StyleUtil.getColorFromStyle(requireContext(), com.briterio.base.R.style.notification_detail_external_link, android.R.attr.textColor, Color.WHITE)
        // Tints the link icon with the text colour from the external link style, falling back to
        // white if the style has none.
        TextViewCompat.setCompoundDrawableTintList(binding.btnOpenLink, ColorStateList.valueOf(linkTextColor))

        binding.btnOpenLink.visibility = if (model.link != null) View.VISIBLE else View.GONE
        binding.btnOpenLink.setOnClickListener {
            // The button is hidden when there is no link, and the null-safe call adds a second
            // guard.
            model.link?.executeAction(requireContext())
        }

        // Runs after binding, and only unread notifications trigger a write.
        if (model.isUnread) {
            dataProvider.markAsRead(model)
        }
    }

    /**
     * Any image or link that is missing or fails to parse hides its view instead of throwing.
     */
    private fun displayFromParams(id: String?, title: String?, body: String?, linkString: String?, imageString: String?){
        binding.txtTitle.text = title
        binding.txtBody.text = body

        // Image
        if (!TextUtils.isEmpty(imageString)) {
            try {
                // Expects an object with "type" and "url"; a missing key throws and the catch
                // below hides the image. Only type "image" with a non-empty url is shown.
                val jsonImage: JSONObject = JSONObject(imageString!!)
                val imageType: String = jsonImage.getString("type")

                val imageURL: String = jsonImage.getString("url")
                if (imageType == "image" && !TextUtils.isEmpty(imageURL)) {
                    binding.imgNotification.visibility = View.VISIBLE
                    Picasso.get()
                        .load(imageURL)
                        .noPlaceholder()
                        .into(binding.imgNotification)
                } else {
                    binding.imgNotification.visibility = View.GONE
                }
            } catch (e: Exception) {
                binding.imgNotification.visibility = View.GONE
            }
        } else {
            binding.imgNotification.visibility = View.GONE
        }

        // Link
        val link: ItemLink? = if (!TextUtils.isEmpty(linkString)){
            try {
                // Gson maps the link JSON onto ItemLink; malformed input becomes null, which hides
                // the button.
                Api.getGson().fromJson(linkString, ItemLink::class.java)
            } catch (e: Exception) {
                null
            }
        }
        else null

        binding.btnOpenLink.visibility = if (link != null) View.VISIBLE else View.GONE
        binding.btnOpenLink.setOnClickListener {
            link?.executeAction(requireContext())
        }

        // Tracks the view only when an "id" argument exists; nothing is marked read on this path
        // because there is no stored model.
        if(id != null) {
            val analytics = Analytics.getAnalytics();
            analytics.trackNotificationDetailView(title?:"", id);
        }
    }

}
