/*
 * Image button that marks an artist as a favorite: the flag is stored through
 * FavoritesDataProvider and mirrored in the view's selected state. bind copies the artist's id,
 * name and external id and reads the stored flag. A click writes the inverted state and logs an
 * analytics add or remove, but does not set isSelected itself; the view changes only when
 * loadFavoritedState runs again, for example through the receiver subscribed while attached.
 * Selection animation is enabled between attach and detach, or for a single bind(artist,
 * allowAnimation) call. An accessibility delegate voices the artist name and favorite state.
 */
package com.briterio.performers.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.widget.NoveImageButton
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.runSelectedScaleAnimation
import com.briterio.base.util.provideHapticFeedbackForClick
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.repository.PerformanceRepository
import com.briterio.performers.model.provider.FavoritesDataProvider

class FavoriteArtistButton : NoveImageButton, IBindableView<Artist>, View.OnClickListener
{
    //region Private properties
    
    private lateinit var favoritesDataProvider: FavoritesDataProvider
    private lateinit var performanceRepository: PerformanceRepository
    // Stays 0 until bind runs; favorite and loadFavoritedState use whatever id is stored at call
    // time.
    private var artistId = 0
    // Gates the scale animation in setSelected; true only while attached, unless bind overrides it
    // for one call.
    private var allowAnimation: Boolean = false
    private var artistName: String? = null
    private var artistExternalId: String? = null
    
    //endregion Private properties
    
    //region Init
    
    constructor( context: Context ) : super( context )
    {
        init( context, null )
    }
    
    constructor( context: Context, attrs: AttributeSet ) : super( context, attrs )
    {
        init( context, attrs )
    }
    
    private fun init( context: Context, attrs: AttributeSet? )
    {
        setOnClickListener( this )
        // 48dp minimum touch target; at a density of 2.0 this is 96 px.
        minimumWidth = ScreenUtils.dp2px( context, 48f ).toInt()
        minimumHeight = ScreenUtils.dp2px( context, 48f ).toInt()
        background = null
        // Secondary constructor bodies run after all property initializers, so a11yDelegate and
        // receiver are already built when init runs.
        accessibilityDelegate = a11yDelegate
        
        favoritesDataProvider = DataProviders.from( context ).get( FavoritesDataProvider::class.java )
        
        performanceRepository = DatabaseStorage.get( context ).getRepository( Performance::class.java ) as PerformanceRepository
    }
    
    override fun onFinishInflate()
    {
        super.onFinishInflate()
        
        // Inflated buttons start with the List icon; callers can switch it later with setType.
        setType( Type.List )
    }
    
    private val a11yDelegate: AccessibilityDelegate = object : AccessibilityDelegate()
    {
        override fun onInitializeAccessibilityNodeInfo( host: View, info: AccessibilityNodeInfo )
        {
            val context = host.context
            super.onInitializeAccessibilityNodeInfo( host, info )
            // The node's selected flag is cleared; the favorite state is carried in the content
            // description instead.
            info.isSelected = false
            val isActive = if ( host.isSelected ) context.getString( R.string.accessibility_artists_item_favorite_value_active ) else context.getString( R.string.accessibility_artists_item_favorite_value_inactive )
            // Reads as "<name>: <state text>"; a null name is rendered by the string template as
            // "null".
            info.contentDescription = "${artistName}: $isActive"
            val hint = if ( host.isSelected ) context.getString( R.string.accessibility_artists_item_favorite_hint_active ) else context.getString( R.string.accessibility_artists_item_favorite_hint_inactive )
           
            // The hint's {artist_name} placeholder is filled in, with an empty string when the
            // name is null.
            val hintWithArtistName = hint.replace( "{artist_name}", artistName ?: "" )
            val action = AccessibilityNodeInfo.AccessibilityAction( AccessibilityNodeInfo.ACTION_CLICK, hintWithArtistName )
            info.addAction( action )
        }
        
        override fun performAccessibilityAction( host: View, action: Int, args: Bundle? ): Boolean
        {
            val context = host.context
            if ( action == AccessibilityNodeInfo.ACTION_CLICK )
            {
                val handled = super.performAccessibilityAction( host, action, args )
                // After 100 ms the announcement reads isSelected as it is at that moment, so it
                // reflects any state change applied during the delay.
                host.postDelayed( Runnable {
                    val favoriteArtist = if ( host.isSelected ) context.getString( R.string.accessibility_artists_item_favorite_value_active ) else context.getString( R.string.accessibility_artists_item_favorite_value_inactive )
                    host.announceForAccessibility( "${artistName}: $favoriteArtist" ) //Imitate clicking talkback sending a hint
                }, 100 )
                return handled
            }
            return super.performAccessibilityAction( host, action, args )
        }
    }
    
    //endregion Init
    
    // region Bindable
    
    fun bind( artist: Artist, allowAnimation: Boolean )
    {
        // The previous flag is restored afterwards, so the override lasts only for this one bind.
        val oldAllowAnimation: Boolean = this.allowAnimation
        this.allowAnimation = allowAnimation
        this.bind( artist )
        this.allowAnimation = oldAllowAnimation
    }
    
    override fun bind( artist: Artist )
    {
        this.artistId = artist.id
        this.artistName = artist.name
        this.artistExternalId = artist.external_id
        
        loadFavoritedState()
    }
    
    fun setType( type: Type )
    {
        when ( type )
        {
            Type.List -> setImageResource( R.drawable.ico_favorite_artist_list )
            Type.Photo -> setImageResource( R.drawable.ico_favorite_artist_photo )
            Type.TopBar -> setImageResource( R.drawable.ico_favorite_artist_topbar )
        }
    }
    
    // endregion Bindable
    
    //region Consumed Events
    
    fun favorite( isFavorited: Boolean )
    {
        favoritesDataProvider.setFavoritedArtist( artistId, isFavorited )
    }
    
    private val receiver: BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive( context: Context, intent: Intent )
        {
            loadFavoritedState()
        }
    }
    
    //endregion Consumed Events
    
    //region Private methods
    
    private fun loadFavoritedState()
    {
        val isFavorited = favoritesDataProvider.isFavoritedArtist( artistId )
        // Goes through the setSelected override, which can animate the change.
        isSelected = isFavorited
    }
    
    //endregion Private methods
    
    //region Click thru
    
    override fun onClick( v: View )
    {
        // The target state is the inverse of what the button currently shows.
        val isFavorited = !isSelected
        favorite( isFavorited )
        
        v.provideHapticFeedbackForClick()
        
        if ( !isFavorited )
        {
            // Ids are passed as strings; a null external id becomes the text "null".
            Analytics.getAnalytics().trackArtistFavouriteRemove( artistName ?: "", "$artistId", "$artistExternalId" )
        }
        else
        {
            Analytics.getAnalytics().trackArtistFavouriteAdd( artistName ?: "", "$artistId", "$artistExternalId" )
        }
    }
    
    //endregion Click thru
    
    //region Overrides
    
    override fun setSelected( selected: Boolean )
    {
        // Animates only when allowed and the value actually changes; setting the same state again
        // does nothing visible.
        if ( allowAnimation && isSelected != selected )
        {
            runSelectedScaleAnimation( selected )
        }
        super.setSelected( selected )
    }
    
    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        
        // Subscribing and then reloading picks up any change made while the view was detached.
        favoritesDataProvider.subscribeOnArtists( receiver )
        loadFavoritedState()
    
        allowAnimation = true
    }
    
    override fun onDetachedFromWindow()
    {
        favoritesDataProvider.unsubscribe( receiver )
        super.onDetachedFromWindow()
        
        // Rebinding a detached view updates its state without animation.
        allowAnimation = false
    }
    
    //endregion Overrides
    
    //region Nested types & interfaces
    
    enum class Type
    {
        List,
        Photo,
        TopBar
    }
    
    //endregion Nested types & interfaces
    
}
