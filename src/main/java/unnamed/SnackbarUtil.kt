/*
 * Shows an in-app, top-positioned snackbar when a badge is unlocked, replacing the stock snackbar
 * content with a custom layout that carries the app name and icon, an unlocked-badge message and
 * the badge name and icon. The app name and icon come from the current parent edition. The custom
 * view is attached before the layout and insets are adjusted, then the snackbar is shown.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.onClick

import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.gamification.model.Badge
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import dev.chrisbanes.insetter.doOnApplyWindowInsets

import java.util.Locale

internal object SnackbarUtil {

	fun showNotificationOnBadgeUnlock(context: Context, badge: Badge?) {
		// Nothing is shown when there is no badge, no current activity, or no view with the root
		// id in that activity.
		badge ?: return
		val activity = CoreApp.from(context).currentActivity ?: return
		val view = activity.findViewById<View>(R.id.root) ?: return

		val provider = DataProviders.from(context).get<EditionDataProvider>()
		val parentEdition = provider.parentEdition
		// Don't show the message since we inflate our own view
		val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
		// Inflate the custom layout
		val customView = LayoutInflater.from(context).inflate(com.briterio.gamification.R.layout.custom_snackbar, null)

		// Look up views of the custom layout
		val txtNotificationTitle: TextView = customView.findViewById(com.briterio.gamification.R.id.txtNotificationTitle)
		val imgNotificationTitle: ImageView = customView.findViewById(com.briterio.gamification.R.id.imgNotificationTitle)
		val txtNotificationBody: TextView = customView.findViewById(com.briterio.gamification.R.id.txtNotificationBody)
		val txtBadgeDescription: TextView = customView.findViewById(com.briterio.gamification.R.id.txtBadgeDescription)
		val imgNotificationBody: ImageView = customView.findViewById(com.briterio.gamification.R.id.imgNotificationBody)

		val imgSize = ScreenUtils.dp2px(context, 40f).toInt()
		// Both icon URLs are requested at the 40dp target size in pixels, and either can be null
		// when the edition or badge has no icon.
		val appIconUrl = parentEdition?.app_icon?.getUrl(imgSize)
		val badgeIconUrl = badge.unlockedIconImage?.getUrl(imgSize)
		val padding = ScreenUtils.dp2px(context, 4f).toInt()

		// Falls back to the literal "Notification" when there is no parent edition or it has no
		// name.
		val appName = parentEdition?.name?.capitalize(Locale.getDefault()) ?: "Notification"
		txtNotificationTitle.text = appName
		txtNotificationBody.text = context.getString(R.string.gamification_alert_badge_unlocked_title)
		txtBadgeDescription.text = badge.name

		// Load images asynchronously
		Picasso.get().load(appIconUrl).resize(imgSize, imgSize).into(imgNotificationTitle)
		Picasso.get().load(badgeIconUrl).resize(imgSize, imgSize).into(imgNotificationBody)


		// Now customize the snackbar with the custom view
		val snackLayout = snackbar.view as Snackbar.SnackbarLayout
		// Index 0 places the custom layout ahead of the snackbar's own children, whose message was
		// left empty.
		snackLayout.addView(customView, 0)
		snackLayout.setPadding(padding, padding, padding, padding)

		val shape = GradientDrawable()
		shape.cornerRadius = ScreenUtils.dp2px(context, 16f)
		shape.setColor(Color.WHITE)
		snackLayout.background = shape

		// Position the snackbar at the top
		val params = FrameLayout.LayoutParams(snackbar.view.layoutParams)
		// Copying the existing params keeps their width and height while moving the bar to the top
		// with 8dp side margins.
		params.gravity = Gravity.TOP
		params.leftMargin = ScreenUtils.dp2px(context, 8f).toInt()
		params.rightMargin = ScreenUtils.dp2px(context, 8f).toInt()

		snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
		snackbar.view.layoutParams = params


		// A tap opens the in-app route for this badge inside its game.
		snackbar.view.onClick {
			val app = CoreApp.from(it.context)
			app.open(
				it.context,
				app.uriBuilder
					.setPath("games/${badge.gameId}/badges/${badge.id_2}")
					.build()
			)
		}

		// The top margin adds the system bar inset so the bar clears the status bar.
		snackLayout.doOnApplyWindowInsets { v, insets, initialState ->
			v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				// The top margin is the starting top padding (the 4dp set above) plus the system
				// bar inset, so a 24dp status bar gives a 28dp margin in pixels.
				topMargin = initialState.paddings.top + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
			}
			// Returning the insets unconsumed leaves them available to other listeners.
			insets
		}

		// show the snackbar
		snackbar.show()
	}

}
