/*
 * A full-screen terms page that loads the privacy policy for the current edition into a TermsView.
 * Its toolbar shows only a back arrow. The toolbar and the content are padded by the system window
 * insets so they clear the status and navigation bars. Home/up finishes the activity.
 */
package com.briterio.privacy.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.briterio.base.model.api.Api
import com.briterio.base.view.CoreActivity
import com.briterio.privacy.R

class TermsActivity : CoreActivity() {

    // --------


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.terms_activity)

        // The edition becomes a path segment of the policy address, so each edition loads its own
        // policy page.
        val edition = Api.edition(this)
        val url = "https://app.eventplatform.example/$edition/privacy-policy"

        val termsView = findViewById<TermsView>(R.id.terms)
        termsView.loadUrl(url)

        // Set up the toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            // An empty title leaves the toolbar showing only the up indicator.
            title = ""
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(resources.getDrawable(com.briterio.base.R.drawable.ico_back_bidirection))
        }

        findViewById<View>(R.id.root).setOnApplyWindowInsetsListener { _, insets ->
            findViewById<View>(R.id.toolbar).apply {
                // Only the toolbar's top padding follows the insets; its other sides keep their
                // existing values.
                setPadding(paddingLeft, insets.systemWindowInsetTop, paddingRight, paddingBottom)
            }
            findViewById<View>(R.id.terms).apply {
                // Only the bottom padding of the terms view follows the insets.
                setPadding(paddingLeft, paddingTop, paddingRight, insets.systemWindowInsetBottom)
            }
            // The insets are returned as-is rather than consumed.
            insets
        }
    }

    // --------

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes this activity, returning to whichever screen started it.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
