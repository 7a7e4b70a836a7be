/*
 * Shows a splash screen, then forwards to either the intake flow or the home activity. onCreate
 * sets the layout and tries to show the edition's splash image from a local file with a fade-in,
 * falling back to a bundled drawable when no file exists. onStart subscribes to edition updates so
 * that a later update can retry the branded image, then either routes at once when the launch
 * intent carries data or starts the three-second timer. onStop unsubscribes and cancels the timer,
 * so leaving early stops that start's navigation. Both routes copy the launch intent's data and
 * extras and finish this activity.
 */
package com.briterio.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatImageView
import co.selrania.android.application.util.ScreenUtils
import com.briterio.R
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreActivity
import com.briterio.edition.model.database.entity.getSplashBgFile
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.intake.view.IntakeActivity
import com.briterio.intake.viewmodel.IntakeViewModel
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class SplashActivity : CoreActivity() {

    /**
     * Created on first use in onStart; loadBrandedSplashImage looks up its own provider instead of
     * reading this field.
     */
    private val dataProvider: EditionDataProvider by lazy {
        DataProviders.from(this).get(EditionDataProvider::class.java)
    }

    /**
     * Starts the next activity after 3 seconds.
     */
    private val timer = object : CountDownTimer(3000L, 3000L){
        // Left empty because only the single onFinish call drives navigation.
        override fun onTick(millisUntilFinished: Long) { }

        override fun onFinish() {
            startNextActivity()
        }
    }

    /**
     * Set only in the Picasso success callback, so a missing file or a failed load leaves it false
     * and each edition broadcast retries the load.
     */
    private var brandedSplashShown = false

    /**
     * Loads the branded splash image when the edition is updated
     */
    private val editionUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!brandedSplashShown)
                loadBrandedSplashImage()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.splash_activity)
        loadBrandedSplashImage()
    }

    override fun onStart() {
        super.onStart()

        dataProvider.subscribe(editionUpdateReceiver)

        // If the intent carries data, route directly to the next activity, without the timer.
        if(intent.data != null){
            startNextActivity()
            return
        }

        // Restarted on every onStart and cancelled in onStop, so returning to the screen waits the
        // full three seconds again.
        timer.start()
    }

    override fun onStop() {
        super.onStop()
        dataProvider.unsubscribe(editionUpdateReceiver)
        timer.cancel()
    }

    private fun loadBrandedSplashImage() {
        // Show the branded splash image of the edition, falling back to the parent edition's.
        val dataProvider = DataProviders.from(this).get(EditionDataProvider::class.java)
        val edition = dataProvider.getEdition()
        val parentEdition = dataProvider.getParentEdition()

        val width = ScreenUtils.getWidthPx(this)
        // The URL is chosen for the current screen width; for example, an edition without a
        // splash_image falls back to the parent edition's URL.
        val bgImgUrl = edition?.splash_image?.getUrl(width) ?: parentEdition?.splash_image?.getUrl(width)
        // filePath is null whenever edition is null, which sends the code to the default image
        // even if the parent edition has one.
        val filePath = edition?.let {
            it.getSplashBgFile(this, bgImgUrl)
        }
        val imgSplash = findViewById<AppCompatImageView>(R.id.imgSplash)
        if (filePath?.exists() == true) {
            // noFade turns off Picasso's own fade so that the 400 ms alpha animation in onSuccess
            // is the only transition.
            Picasso.get().load(filePath).noFade().into(imgSplash, object : Callback {
                override fun onSuccess() {
                    brandedSplashShown = true
                    imgSplash.alpha = 0.0f;
                    imgSplash.animate()
                        .setDuration(400).alpha(1.0f).start();
                }

                // Nothing happens on error, so the flag stays false and a later broadcast can try
                // again.
                override fun onError(e: Exception?) {
                }
            })
        } else {
            // Show the default splash image.
            imgSplash.setImageResource(com.briterio.base.R.drawable.bg_splash)
        }
    }

    /**
     * Starts the IntakeActivity when the intake should be shown, otherwise the home activity.
     * The intent data and extras are passed on.
     */
    private fun startNextActivity() {

        if (IntakeViewModel.shouldShowIntake(this)) {
            val intent = Intent(this, IntakeActivity::class.java).apply {
                data = this@SplashActivity.intent.data
                putExtras(this@SplashActivity.intent)
            }

            startActivity(intent)
            // Finishing removes the splash from the back stack so Back does not return to it.
            finish()
            return
        }

        // Route to the Home
        Intent(this, CoreApp.from(this).homeActivityClass).apply {
            putExtras(this@SplashActivity.intent)
            data = this@SplashActivity.intent.data
            startActivity(this)
        }
        finish()
    }
}
