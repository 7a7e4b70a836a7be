/*
 * A list row that shows one push notification: its title, body, relative sent time, an optional
 * image and an unread dot, with text styled by read state. onFinishInflate must run before bind,
 * because it creates the lateinit binding and applies the configured corner radius and padding
 * once. bind then sets every visibility, style and click listener on each call, so a reused row
 * keeps nothing from its previous notification. A click opens the notifications/<id> URI through
 * the app.
 */
package com.briterio.notificationcenter.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.application.util.TypefaceUtils
import co.selrania.android.collections.bindable.view.IBindableView

import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.applyCornerRadius
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.formatRelative
import com.briterio.core.date.isoStringToCalendar
import com.briterio.notification.entity.PushNotification
import com.briterio.notificationcenter.databinding.NotificationcenterLiNotificationBinding
import com.squareup.picasso.Picasso

class PushNotificationListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    IBindableView<PushNotification> {

    /**
     * Assigned only in onFinishInflate; bind on a row that was never inflated from XML fails on
     * this uninitialized property.
     */
    private lateinit var binding: NotificationcenterLiNotificationBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = NotificationcenterLiNotificationBinding.bind(this)

        val provider = DataProviders.from(context).get(ConfigurationProvider::class.java)
        val cornerRadius = provider.contentImageCornerRadius
        binding.imgNotification.applyCornerRadius(cornerRadius.toFloat())

        // The same contentPadding value is the inset on both sides: the start guideline from the
        // left edge and the end guideline from the right.
        binding.guidelineStart.setGuidelineBegin(provider.contentPadding)
        binding.guidelineEnd.setGuidelineEnd(provider.contentPadding)
    }

    override fun bind(model: PushNotification) {
        binding.txtTitle.text = model.title
        binding.txtTitle.visibility = if (model.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.txtBody.text = model.body
        binding.txtDate.text = DateRes.Notification.formatRelative(context, model.sentTime.isoStringToCalendar())

        // The unread dot sits next to the title, or next to the body when there is no title
        val isTitleVisible = model.isUnread && !model.title.isNullOrEmpty()
        // When unread, exactly one of the two dots shows, chosen by whether a title exists; when
        // read, both are hidden.
        binding.imgUnreadIndicatorTitle.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
        binding.imgUnreadIndicatorBody.visibility =
            if (model.isUnread && model.title.isNullOrEmpty()) View.VISIBLE else View.GONE

        // The URL is requested for a 48dp image converted to pixels, so at a density of 3 the
        // width passed is 144.
        val imageUrl = model.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())
        // A missing image or a null or empty URL hides the view; both branches set visibility
        // because the row may be reused.
        if (!imageUrl.isNullOrEmpty()) {
            binding.imgNotification.visibility = View.VISIBLE
            Picasso.get()
                .load(imageUrl)
                .noPlaceholder()
                .fit()
                .centerCrop()
                .into(binding.imgNotification)
        } else {
            binding.imgNotification.visibility = View.GONE
        }

        val titleStyle = if (model.isUnread) R.style.notification_unread_title else R.style.notification_read_title
        val bodyStyle = if (model.isUnread) R.style.notification_unread_body else R.style.notification_read_body
        applyStyle(binding.txtTitle, titleStyle)
        applyStyle(binding.txtBody, bodyStyle)

        val app = CoreApp.from(context)
        // The listener is replaced on every bind and captures this model's id, so a reused row
        // opens the current notification.
        setOnClickListener {
            val uri = app.uriBuilder
                .setPath("notifications/${model.id}")
                .build()
            app.open(context, uri)
        }
    }

    /**
     * Reads typeface, text size, colour and all-caps from a style resource, falling back to 12dp,
     * white and no caps when the style lacks them.
     */
    private fun applyStyle(textView: TextView, style: Int) {
        val font = StyleUtil.getStringFromStyle(context, style, co.selrania.android.library.ui.R.attr.typeface)
        val size = StyleUtil.getDimenFromStyle(context, style, android.R.attr.textSize, ScreenUtils.dp2px(context, 12f).toInt())
        val color = StyleUtil.getColorFromStyle(context, style, android.R.attr.textColor, Color.WHITE)
        // Only a value of -1 turns caps on; the default 0 or any other value leaves them off.
        val isUppercase = StyleUtil.getIntFromStyle(context, style, android.R.attr.textAllCaps, 0) == -1

        // A style without a typeface keeps the view's current typeface.
        textView.typeface = font?.let { TypefaceUtils.load(context, it) } ?: textView.typeface
        // The size from the style is already in pixels, so it is set in pixel units to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        textView.setTextColor(color)
        textView.isAllCaps = isUppercase
    }
}
