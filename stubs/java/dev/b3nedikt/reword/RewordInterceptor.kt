// Stands in for Reword (dev.b3nedikt.reword), not served by the registry: sets the texts of inflated views again through their context's resources.
package dev.b3nedikt.reword

import android.widget.TextView
import dev.b3nedikt.viewpump.InflateResult
import dev.b3nedikt.viewpump.Interceptor

/**
 * TextViews read android:text and android:hint from the asset manager; looking them up again through the
 * (Restring-wrapped) resources applies the strings put at runtime.
 */
object RewordInterceptor : Interceptor {

    private const val ANDROID = "http://schemas.android.com/apk/res/android"

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        val attrs = result.attrs
        // Only TextViews get their text and hint set again here, unlike Reword, whose transformers
        // also cover views such as toolbars and bottom navigation.
        if (view is TextView && attrs != null) {
            val resources = result.context.resources
            attrs.getAttributeResourceValue(ANDROID, "text", 0).takeIf { it != 0 }?.let { view.text = resources.getText(it) }
            attrs.getAttributeResourceValue(ANDROID, "hint", 0).takeIf { it != 0 }?.let { view.hint = resources.getText(it) }
        }
        return result
    }
}
