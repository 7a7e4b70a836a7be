/*
 * Shows one practical page, chosen by the "id" argument, with a layout picked by the page's type:
 * a child list for collections or a missing page, a rich news detail, a plain article body, or a
 * link that is opened before popping back. onViewCreated looks the page up through
 * PracticalDataProvider, binds the matching views, then installs an insets listener that pads the
 * toolbar and the list and detail views. bindRichNewsDetailBody fills the news layout, and
 * RichNewsDetailImageCallback restores the title block if the header image fails. onResume reports
 * the view to Analytics, and onDestroyView closes the list's cursor collection.
 */
package com.briterio.practical.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.collections.observable.CursorCollection
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.ui.util.setMargin
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.practical.R
import com.briterio.practical.databinding.PracticalFragmentBinding
import com.briterio.practical.model.entity.Practical
import com.briterio.practical.model.entity.Practical.PageType
import com.briterio.practical.model.provider.PracticalDataProvider
import com.briterio.tags.entity.asTagList
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter
import java.util.Calendar

class PracticalFragment : CoreFragment(R.layout.practical_fragment) {

    private lateinit var binding: PracticalFragmentBinding

    companion object {
        const val ARG_ID = "id"
    }

    /**
     * Set in onViewCreated and read again by bindRichNewsDetailBody and onResume; it is null when
     * no page is found.
     */
    private var mData: Practical? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding = PracticalFragmentBinding.bind(view)
        setSearchContext("practical")

        // A missing argument and an explicit -1 both end up as null, which selects the default
        // collection below.
        var id = arguments?.getInt(
            ARG_ID,
            -1
        )
        if (id == -1) {
            id = null
        }

        var data: CursorCollection<Practical>? = null
        val dataProvider = DataProviders.from(this)
            .get<PracticalDataProvider>(PracticalDataProvider::class.java)!!

        // On a null id, Kotlin's toString yields the text "null", so that string is what find
        // receives.
        mData = dataProvider.find(id.toString())

        // Cursor data is loaded only for collection pages, untyped pages, or when no page was
        // found; every other type leaves data null.
        if (mData?.type == null || mData?.type == PageType.Collection) {
            if (id != null) {
                data = dataProvider.getChildren(id)
            } else {
                data = dataProvider.getDefault()
            }

        }

        mData = dataProvider.find(id.toString())

        if (mData != null)
            binding.txtToolbarTitle.setText(mData!!.title)
        else
            binding.txtToolbarTitle.setText(arguments?.getString("nav_title"))

        // A null type covers both a missing page and a page without a type, and both fall into the
        // list branch.
        when (mData?.type) {
            PageType.News -> {
                showBackButton = true
                binding.newsGroup.visibility = View.VISIBLE
                binding.detailView.visibility = View.VISIBLE
                bindRichNewsDetailBody(view.context, mData!!)
            }

            PageType.Article -> {
                showBackButton = true
                binding.detailView.visibility = View.VISIBLE
                if (mData?.body != null) {
                    binding.detailBody.bind(mData?.body!!)
                }
            }

            // Returning here also skips the insets listener below, so this type gets no toolbar or
            // bottom inset padding.
            PageType.CardNewsfeed -> {
                // Nothing to bind for this page type
                return
            }

            PageType.Link -> {
                // If the type is Link, we will navigate to the URL and
                // return to where we were.
                try {
                    // An exception from either call is swallowed and execution falls through to
                    // the insets setup, leaving the fragment on screen with nothing bound.
                    mData?.link?.executeAction(view.context)
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    return
                } catch (error: Exception) {
                }
            }

            PageType.Collection,
            null
            -> {
                binding.listview.visibility = View.VISIBLE
                if (data != null) binding.listview.setCollection(
                    data,
                    mData?.title
                )
            }
        }

        binding.toolbar.fitsSystemWindows = false
        // Base paddings are captured once, so each insets pass adds to the original value instead
        // of stacking. For example, 16 px plus a 48 px navigation bar gives 64, and a later pass
        // with 0 gives 16 again.
        val initialListPaddingBottom = binding.listview.paddingBottom
        val initialDetailPaddingBottom = binding.detailView.paddingBottom
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            var paddingBottom: Int
            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)

            // Add padding for the navigation bar
            paddingBottom = initialListPaddingBottom + insets.systemWindowInsetBottom
            binding.listview.updatePadding(bottom = paddingBottom)

            paddingBottom = initialDetailPaddingBottom + insets.systemWindowInsetBottom
            // The detail view takes the bottom inset as a margin, not as padding.
            binding.detailView.setMargin(bottom = paddingBottom)

        }
    }

    private fun bindRichNewsDetailBody(context: Context, newsPage: Practical) {
        // More info link
        if (newsPage.link == null) {
            binding.moreInfoGroup.visibility = View.GONE
        } else {
            binding.btnMoreInfo.setOnClickListener {
                newsPage.link?.executeAction(context)
            }
        }

        // Image
        if (newsPage.image?.isEmpty() == false) {
            // The image is requested at the full screen width; the callback hides it if loading
            // fails.
            Picasso.get()
                .load(newsPage.image!!.getUrl(context, ScreenUtils.getWidthPx(context)))
                .into(binding.detailImg, RichNewsDetailImageCallback(binding))
        } else {
            binding.detailImg.visibility = View.GONE
        }

        // The header image replaces the title block when it is shown
        if (binding.detailImg.visibility == View.VISIBLE) {
            binding.titleGroup.visibility = View.GONE
        }

        // Title
        binding.txtHeaderTitle.setText(mData?.title)
        binding.txtTitle.setText(mData?.title)

        // Date
        var subtitle = ""

        // A missing or unparsable date leaves the subtitle empty instead of failing the whole
        // bind.
        try {
            val dateFormatRes = DateRes.PracticalPage
            val date: Calendar? = mData?.date?.let { ISO8601Date.ISO8601.toCalendar(it) }
            // A null result from format also leaves the subtitle empty.
            subtitle = dateFormatRes.format(context, date) ?: ""
        } catch (e: Exception) {
        }

        // Author name
        if (!mData?.author.isNullOrEmpty()) {
            // With no date, the subtitle begins with " - ", followed by the localized "by" text
            // and the author.
            subtitle += " - " + getString(com.briterio.base.R.string.news_card_detail_by_author) + " " + mData?.author
        }

        binding.txtSubtitle.setText(subtitle)
        // The header copy matches the plain title block, so whichever block is visible shows the
        // same text.
        binding.txtHeaderSubtitle.setText(binding.txtSubtitle.text)

        // Toolbar title
        if (arguments?.getString("nav_title") != null) {
            // This replaces the toolbar title that onViewCreated set from the page title.
            binding.txtToolbarTitle.setText(arguments?.getString("nav_title"))
        } else {
            binding.txtToolbarTitle.setText(com.briterio.base.R.string.general_menu_news_title)
        }

        // Body
        binding.detailBody.bind(mData?.body ?: "")

        // Interest tags
        binding.tagsFlowLayout.bind(
            mData?.tagLinks.asTagList(),
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Collection pages are reported with an empty id and title.
        if (mData?.type == PageType.Collection) {
            Analytics.getAnalytics().trackPracticalView("", "")
        } else if (mData != null) {
            // The !! on title throws if a non-collection page has no title.
            Analytics.getAnalytics().trackPracticalView(mData!!.id.toString(), mData!!.title!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // For non-list page types no collection was set, and the ?. skips the close.
        binding.listview.collection?.close()
    }
}

// Falls back to the text title when the header image can't be loaded
private class RichNewsDetailImageCallback(
    private val binding: PracticalFragmentBinding
) : Callback {

    override fun onSuccess() {
    }

    /**
     * Reverses the title hiding done in bindRichNewsDetailBody once the image fails to load.
     */
    override fun onError(e: Exception?) {
        binding.detailImg.visibility = View.GONE
        binding.titleGroup.visibility = View.VISIBLE
    }
}
