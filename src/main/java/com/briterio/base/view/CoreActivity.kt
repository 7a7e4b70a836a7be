/*
 * Base activity that the app's screens extend. Its delegate is wrapped so that every inflated
 * context passes through Restring, and the layout direction is taken from the app's chosen locale.
 * On a fresh launch it records analytics for whichever notification opened the screen (push,
 * reminder or region) and marks the matching push notification as read in the database. It also
 * offers toolbar binding, a menu action that opens the advanced filter dialog, and navigation back
 * to the home activity. The home activity comes from CoreApp, and its intent is built once and
 * then shared by every instance.
 */
package com.briterio.base.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ViewPumpAppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import butterknife.ButterKnife
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.notification.entity.PushNotification
import com.briterio.notification.repository.PushNotificationRepository
import dev.b3nedikt.restring.Restring
import java.util.Locale

open class CoreActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null
        protected set
    protected var mToolbarTitle: TextView? = null
    protected var mAutomaticallyAddToolbarPadding = true

    /**
     * Built lazily on the first getDelegate call. It wraps super.getDelegate() rather than
     * getDelegate() because the latter returns this property and would recurse.
     */
    private val appCompatDelegate: AppCompatDelegate by lazy {
        ViewPumpAppCompatDelegate(super.getDelegate(), this) { baseContext ->
            Restring.wrapContext(
                baseContext
            )
        }
    }

    override fun getDelegate(): AppCompatDelegate {
        return appCompatDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val configuration = resources.configuration
        val currentLocale = CoreApp.Companion.from(this).currentLocale
        // Use system's locale when current locale is null
        val locale = if (currentLocale != null) Locale(currentLocale) else Locale.getDefault()
        configuration.setLayoutDirection(locale)
        createConfigurationContext(configuration)

        // A null bundle means a fresh start rather than a recreation such as rotation, so each
        // notification open is tracked only once. Missing extras become empty strings so the
        // trackers never receive null. The branches are exclusive, and push takes precedence.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("Notification.From.PushNotification", false)) {
                val id = getIntent().getStringExtra("Notification.Extra.ID") ?: ""
                Analytics.getAnalytics().trackPushNotificationOpened(
                    id,
                    getIntent().getStringExtra("Notification.Extra.Title") ?: "",
                    getIntent().getStringExtra("Notification.Extra.Body") ?: "",
                    getIntent().getStringExtra("Notification.Extra.Source") ?: ""
                )
                val pushNotificationRepository: PushNotificationRepository =
                    DatabaseStorage.get(this).getRepository(PushNotification::class.java) as PushNotificationRepository
                // An empty id skips the lookup; when a stored notification is found it is marked
                // read and written back with addOrReplace.
                if (id.length > 0) {
                    val pushNotification = pushNotificationRepository.findById(id)
                    if (pushNotification != null) {
                        pushNotification.isUnread = false
                        pushNotificationRepository.addOrReplace(pushNotification)
                    }
                }
            } else if (getIntent().getBooleanExtra(
                    "Notification.From.Reminder",
                    false
                )
            ) {
                Analytics.getAnalytics().trackReminderNotificationOpened(
                    getIntent().getStringExtra("Notification.Extra.ID") ?: "",
                    getIntent().getStringExtra("Notification.Extra.Title") ?: ""
                )
            } else if (getIntent().getBooleanExtra(
                    "Notification.From.Region",
                    false
                )
            ) {
                if (getIntent().getBooleanExtra(
                        "Notification.Extra.IsEnterRegion",
                        false
                    )
                ) {
                    Analytics.getAnalytics().trackRegionOnEnterNotificationOpened(
                        getIntent().getStringExtra("Notification.Extra.ID") ?: "",
                        getIntent().getStringExtra("Notification.Extra.Name") ?: ""
                    )
                } else {
                    Analytics.getAnalytics().trackRegionOnExitNotificationOpened(
                        getIntent().getStringExtra("Notification.Extra.ID") ?: "",
                        getIntent().getStringExtra("Notification.Extra.Name") ?: ""
                    )
                }
            }
        }
    }

    /**
     * Must run after the content view is set, since both views are looked up in the activity. The
     * built-in title is hidden so that the custom txt_toolbar_title view shows the title; if there
     * is no toolbar, no action bar is installed.
     */
    protected fun injectViews() {
        val toolbar = ButterKnife.findById<Toolbar>(this, R.id.toolbar)
        this.toolbar = toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            getSupportActionBar()?.setDisplayShowTitleEnabled(false) // disable toolbar title
        }
        mToolbarTitle = ButterKnife.findById<TextView>(this, R.id.txt_toolbar_title)
    }

    /**
     * Does nothing when the layout has no custom title view.
     */
    fun setToolbarTitle(title: String?) {
        if (mToolbarTitle != null) {
            mToolbarTitle!!.setText(title)
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (R.id.btn_reorder == id) {
            val fragment: AdvancedFilterFragment = AdvancedFilterFragment()
            val fm: FragmentManager = getSupportFragmentManager()
            // Shown as a dialog with no tag; the item counts as handled and does not reach the
            // superclass.
            fragment.show(fm, null)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    fun goHome() {
        // A copy of the shared cached intent, so the flags below are not added to the cached
        // instance. Together, CLEAR_TASK and NEW_TASK empty the current task and start home as its
        // new root.
        val intent: Intent = Intent(homeIntent)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    protected fun isHomeActivity(sourceActivity: Activity): Boolean {
        // Compares class names only; it throws if CoreApp has no home activity class, because of
        // the non-null assertion.
        val homeActivityClass: Class<out Activity> = CoreApp.Companion.from(this).homeActivityClass!!
        val homeActivityClassName = homeActivityClass.name
        return (TextUtils.equals(sourceActivity.javaClass.getName(), homeActivityClassName))
    }

    protected val homeIntent: Intent
        get() {
            // Created once per process from the first activity that asks, then reused by every
            // later instance.
            if (Companion.homeIntent == null) {
                Companion.homeIntent = Intent(this, CoreApp.Companion.from(this).homeActivityClass)
            }

            return Companion.homeIntent!!
        }

    companion object {
        private var homeIntent: Intent? = null
    }
}
