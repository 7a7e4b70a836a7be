package com.briterio.lineup.artist.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.lineup.R

/**
 * A bindable View that will render an Artist Section Header
 *
 *
 * A section header appears just above a section of the artists list and displays
 * the title of that section.
 */
class ArtistSectionHeaderView
/**
 * Construct a new Artist Section Header that will be inflated using the Context and the params in
 * the attrs AttributeSet
 *
 * @param context  The Context the view is running in, through which it can access the current
 * theme, resources, etc.
 * @param attrs    The attributes of the XML tag that is inflating the view.
 * @param defStyle The default style to apply to this view. If 0, no style will be applied (beyond
 * what is included in the theme). This may either be an attribute resource,
 * whose value will be retrieved from the current theme, or an explicit style
 * resource.
 */
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), IBindableView<String> {
    private var mTxtHeader: TextView? = null
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Get all Subviews
        mTxtHeader = findViewById(R.id.txt_title)

        // Read configuration for padding
        val provider = DataProviders.from(context).get(ConfigurationProvider::class.java)
        // The title view may be absent from the inflated layout; every use is guarded so the
        // header then shows nothing.
        if (mTxtHeader != null) {
            val padding = provider.contentPadding
            // Start and end padding follow the configured content padding so headers line up with
            // artist rows.
            mTxtHeader!!.setPaddingRelative(
                padding,
                mTxtHeader!!.paddingTop,
                padding,
                mTxtHeader!!.paddingBottom
            )
        }
    }

    override fun bind(model: String) {
        // Set txtTitle to the section text
        if (mTxtHeader != null) {
            mTxtHeader!!.text = model
        }

        // Set contentDescription for accessibility
        if (mTxtHeader != null) {
            // Content description is reset on every bind, so a reused header never announces an
            // earlier section.
            val format = context.getString(com.briterio.base.R.string.accessibility_artists_list_section_label)
            // The section title is put into the localized accessibility label by replacing the
            // {section_title} placeholder, e.g. "Section {section_title}" with "A" gives "Section
            // A".
            mTxtHeader!!.contentDescription = format.replace("{section_title}", model)
        }
    }
}
