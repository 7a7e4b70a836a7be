/*
 * Feeds a ViewPager2 with a looping carousel of items, each showing an image, an optional cover
 * image and an optional muted, repeating video. Adapter positions repeat the list many times and
 * map back to items by modulo. Video rows get an ExoPlayer that reads through a disk cache shared
 * by every adapter instance. Players are kept in a pool so that cleanup can release them. A shared
 * play/pause flag, saved playback positions and paused-frame bitmaps live in the companion object
 * and persist across rows and adapters. The host calls onPageSelected when the page changes and
 * cleanup when it is finished.
 */
package com.briterio.feed.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.onClick
import co.selrania.android.utils.kotlin.WeakRef
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.api.Api
import com.briterio.base.util.getContentDescription
import com.briterio.edition.model.database.entity.EditionCarouselItem
import com.briterio.feed.R
import com.briterio.feed.databinding.FeedCarouselItemBinding
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class CarouselAdapter(
    private val context: Context,
    private val carouselList: List<EditionCarouselItem>,
    viewPager: ViewPager2,
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    companion object {
        /**
         * Created lazily by the first video row in initializeVideoPlayer, then reused by every
         * later player and adapter; nothing in this class releases it.
         */
        var simpleCache: SimpleCache? = null
        /**
         * Written when a video is paused, keyed by its URL, and read in initializeVideoPlayer so
         * that a rebound row resumes from that point.
         */
        private val playerPosition: MutableMap<String, Long> = mutableMapOf()
        /**
         * Keys come only from non-null video URLs, so the lookup onBindViewHolder makes with a
         * null URL gets null and clears the image view.
         */
        private val cachedPlayerImage: MutableMap<String?, Bitmap> = mutableMapOf()
        /**
         * One flag for the whole carousel: pausing one row's video also stops later rows from
         * autoplaying until someone presses play again.
         */
        var shouldPlayVideo = true
    }
    
    /**
     * Sets how many times the list repeats. Five items give 5000 adapter positions.
     */
    val carouselMultiplier = 1000
    private var currentViewHolderRef by WeakRef<CarouselViewHolder>()
    /**
     * Read only for currentItem, to decide whether a freshly bound video should start playing.
     */
    private var currentViewPager = WeakReference(viewPager)

    /**
     * Holds every player built in initializeVideoPlayer. onViewRecycled only stops players, so
     * cleanup is what releases them.
     */
    private var playerPool: MutableList<ExoPlayer> = mutableListOf()

    inner class CarouselViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        internal var binding = FeedCarouselItemBinding.bind(itemView)
        var player: ExoPlayer? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.feed_carousel_item, parent, false)
        return CarouselViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // Maps a looping position back to an item. With 3 items, position 7 gives index 1. An
        // empty list gives an item count of 0, so this method is never reached.
        val item = carouselList[position % carouselList.size]
        val imageUrl = item.image?.getUrl(ScreenUtils.getWidthPx(context))
        val coverImageUrl = item.coverImage?.getUrl(ScreenUtils.getWidthPx(context))
        val videoUrl = item.videoUrl

        with(holder.binding) {

            root.contentDescription = item.name
            
            // Reset videoView visibility
            carouselVideoView.isVisible = videoUrl != null

            // Reset play/pause button visibility
            btnPlayPause.isVisible = videoUrl != null

            // Initialize ExoPlayer only if videoUrl is not null
            if (videoUrl != null) {
                // A video autoplays only when this position is the pager's current item. If the
                // pager has been collected, the comparison is false.
                initializeVideoPlayer(holder, videoUrl, position == currentViewPager.get()?.currentItem)
            } else {
                // A reused holder may still carry a player from a video row. Releasing it,
                // dropping it from the pool and nulling it makes a later video bind build a fresh
                // player instead of reusing a released one.
                holder.player?.release()
                holder.player?.let { playerPool.remove(it) }
                holder.player = null
            }

            if (imageUrl != null) {
                carouselImageView.contentDescription = item.image?.getContentDescription()
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .into(carouselImageView)
            } else {
                // Cancelling stops a pending load from the previous binding from landing here
                // later. The bitmap is the frame captured when this URL was paused, or null, which
                // clears the image.
                Picasso.get().cancelRequest(carouselImageView)
                holder.binding.carouselImageView.setImageBitmap(cachedPlayerImage[videoUrl])
            }

            if (coverImageUrl != null) {
                carouselVideoCoverImageView.contentDescription = item.coverImage?.getContentDescription()
                Picasso.get()
                    .load(coverImageUrl)
                    .fit()
                    .centerCrop()
                    .into(carouselVideoCoverImageView)
            } else {
                Picasso.get().cancelRequest(carouselVideoCoverImageView)
                // Resource 0 clears the cover image.
                carouselVideoCoverImageView.setImageResource(0)
            }

            // The listener is set again on every bind so that it acts on the item now bound, not
            // on the one the recycled view showed before.
            holder.binding.carouselImageView.setOnClickListener {
                item.link?.executeAction(it.context)
                Analytics.getAnalytics().trackCarouselSelected(item.id.toString(), item.name.toString())
            }
        }
    }

    override fun onViewRecycled(holder: CarouselViewHolder) {
        super.onViewRecycled(holder)
        // Stop the player instead of releasing it
        holder.player?.stop()
    }

    private fun initializeVideoPlayer(holder: CarouselViewHolder, videoUrl: String, selectedItem: Boolean) {
        // Reuses the holder's existing player; a new one is built only when the holder has none.
        val player = holder.player ?: ExoPlayer.Builder(context).build()

        // Add player to pool to keep track of it
        if (!playerPool.contains(player)) {
            playerPool.add(player)
        }
        
        if (simpleCache == null) {
            // The cache holds 100 MB with least-recently-used eviction, stored in the app-private
            // "carousel_video" directory.
            val cacheSize: Long = 100 * 1024 * 1024  // 100 MB
            val evictor = LeastRecentlyUsedCacheEvictor(cacheSize)
            val databaseProvider = StandaloneDatabaseProvider(context.applicationContext)
            simpleCache = SimpleCache(context.getDir("carousel_video", Context.MODE_PRIVATE), evictor, databaseProvider)
        }

        // Set up a CacheDataSourceFactory with the SimpleCache
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache!!)
            .setUpstreamDataSourceFactory(
                OkHttpDataSource.Factory(Api.getOkHttpClient(context))
            )

        // Create a DefaultMediaSourceFactory backed by the cache
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory, DefaultExtractorsFactory())

        // Create a MediaSource using the MediaSourceFactory
        val mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(videoUrl))

        // Repeat-one makes the clip loop, and volume 0 keeps it silent.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.setVideoTextureView(holder.binding.carouselVideoView)
        player.setMediaSource(mediaSource)
        player.prepare()
        player.volume = 0f
        // only play the video if we're on that slide
        player.playWhenReady = selectedItem && shouldPlayVideo

        // -1 means "no saved position". Only positive values seek, so a saved position of 0 also
        // starts from the beginning.
        val nullOrPosition = playerPosition[videoUrl] ?: -1L
        if (nullOrPosition > 0) {
            player.seekTo(nullOrPosition)
        }

        // Set up the play/pause button
        holder.binding.btnPlayPause.onClick {
            // Flips the shared flag rather than this player's own state, so the button icon on
            // every row follows the same value.
            shouldPlayVideo = !shouldPlayVideo
            if (shouldPlayVideo) {
                player.play()
            } else {
                player.pause()
                // contentPosition is stored so that rebinding this URL seeks back to it.
                playerPosition[videoUrl] = player.contentPosition

                // cache the image for re-use after the player hides
                val videoBitmap = holder.binding.carouselVideoView.bitmap
                if (videoBitmap != null) {
                    cachedPlayerImage[videoUrl] = videoBitmap
                }
            }
            updatePlayPauseButton(holder.binding.btnPlayPause)
        }

        // Update the initial state of the play/pause button
        updatePlayPauseButton(holder.binding.btnPlayPause)

        // Assigned last, after the player is fully configured and its button wired.
        holder.player = player
    }

    private fun updatePlayPauseButton(btnPlayPause: ImageButton) {
        if (shouldPlayVideo) {
            btnPlayPause.setImageResource(com.briterio.base.R.drawable.icon_pause_videoheader)
            btnPlayPause.contentDescription = context.getString(com.briterio.base.R.string.audioplayer_controls_pause)
        } else {
            btnPlayPause.setImageResource(com.briterio.base.R.drawable.icon_play_videoheader)
            btnPlayPause.contentDescription = context.getString(com.briterio.base.R.string.audioplayer_controls_play)
        }
    }

    /**
     * With 4 items the pager offers 4000 pages.
     */
    override fun getItemCount(): Int = carouselList.size * carouselMultiplier // Enable looping

    /**
     * Expects a holder created by this adapter. It pauses the previously selected row's player,
     * records the new holder, then lets its player run only if the shared flag allows.
     */
    fun onPageSelected(viewHolder: RecyclerView.ViewHolder) {
        currentViewHolderRef?.player?.playWhenReady = false
        currentViewHolderRef = viewHolder as CarouselViewHolder
        currentViewHolderRef?.player?.playWhenReady = shouldPlayVideo
    }

    /**
     * Releases only the pooled players. The shared cache, saved positions and bitmaps in the
     * companion object stay in place.
     */
    fun cleanup() {
        for (player in playerPool) {
            player.release()
        }
        playerPool.clear()
    }
}
