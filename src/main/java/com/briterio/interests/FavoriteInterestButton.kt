/*
 * A 48dp image button that adds its bound Interest to a shared InterestsViewModel selection or
 * removes it, and shows the active or inactive icon to match. setViewModel has to run before a
 * click, and loadFavoritedState does nothing until it has run. bind stores the interest and
 * refreshes the icon. While attached, the view listens to the favorites provider's interest
 * broadcasts and refreshes on each one. A click changes only the view model's working selection
 * and logs analytics; storing the selection is left to the view model.
 */
package com.briterio.interests

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageButton

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView

import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.interests.model.Interest
import com.briterio.performers.model.provider.FavoritesDataProvider

class FavoriteInterestButton : AppCompatImageButton,
    IBindableView<Interest>,
    View.OnClickListener {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        setOnClickListener(this)
        minimumWidth = ScreenUtils.dp2px(context, 48f).toInt()
        minimumHeight = ScreenUtils.dp2px(context, 48f).toInt()
        background = null

        // In layout preview the provider is never fetched, and onAttachedToWindow checks the same
        // flag before it uses the provider.
        if (!isInEditMode) {
            favoritesDataProvider = DataProviders.from(context).get(
                FavoritesDataProvider::class.java
            )
        }
    }

    private lateinit var interest: Interest
    private lateinit var favoritesDataProvider: FavoritesDataProvider
    private lateinit var interestsViewModel: InterestsViewModel

    override fun bind(interest: Interest) {
        this.interest = interest
        loadFavoritedState()
    }

    private fun loadFavoritedState() {
        // Until a view model is set, the selected flag and the icon keep their previous values.
        if (!::interestsViewModel.isInitialized) return
        val isFavoriteInterest = interestsViewModel.isInterestSelected(interest)
        isSelected = isFavoriteInterest
        updateIcon(isSelected)
    }

    override fun onClick(v: View?) {
        // isSelected holds whatever loadFavoritedState last read, so the click toggles against the
        // view model's state rather than the icon.
        val selected = isSelected

        if (!selected) {
            interestsViewModel.selectInterest(interest)
            val analytics = Analytics.getAnalytics()
            analytics.trackInterestEnabled(interest.name.toString(), "${interest.id}")
        } else {
            interestsViewModel.deSelectInterest(interest)
            val analytics = Analytics.getAnalytics()
            analytics.trackInterestDisabled(interest.name.toString(), "${interest.id}")
        }

        // The state is read back from the view model instead of flipped locally, so the icon shows
        // whatever the view model accepted.
        loadFavoritedState()
    }

    private fun updateIcon(isFavorited: Boolean) {
        setImageResource(
            if (isFavorited) com.briterio.base.R.drawable.icon_fav_interest_active
            else com.briterio.base.R.drawable.icon_fav_interest_inactive
        )
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadFavoritedState()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isInEditMode) {
            favoritesDataProvider.subscribeOnInterests(receiver)
            loadFavoritedState()
        }
    }

    override fun onDetachedFromWindow() {
        favoritesDataProvider.unsubscribe(receiver)
        super.onDetachedFromWindow()
    }

    fun setViewModel(viewModel: InterestsViewModel) {
        interestsViewModel = viewModel
    }
}
