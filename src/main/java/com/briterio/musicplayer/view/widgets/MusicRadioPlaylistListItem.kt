/*
 * Shows one music playlist row. After XML inflation it binds the child views and applies the
 * configured image corner radius and left padding. Then either bind fills the row from a
 * MusicPlaylist, or bindPersonalPlaylist fills it with fixed personal-playlist resources. Both
 * paths set a click listener that builds an app URI and opens it through CoreApp, so the last call
 * decides where a tap goes.
 */
package com.briterio.musicplayer.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.musicplayer.databinding.MusicRadioPlaylistLiItemBinding
import com.squareup.picasso.Picasso

class MusicRadioPlaylistListItem : FrameLayout, IBindableView<MusicPlaylist> {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	/**
	 * Assigned only in onFinishInflate, so calling bind or bindPersonalPlaylist on an instance
	 * that was not inflated from XML throws for an uninitialized lateinit property.
	 */
	lateinit var binding: MusicRadioPlaylistLiItemBinding

	override fun onFinishInflate() {
		super.onFinishInflate()

		binding = MusicRadioPlaylistLiItemBinding.bind(this)

		// Apply corner radius to the list item image.
		val configuration = DataProviders.from(context).get(ConfigurationProvider::class.java)
		val radius = configuration.contentImageCornerRadius
		binding.imgPlaylist.applyCornerRadius(radius)

		// Apply start padding to the content container
		val contentContainer = binding.contentContainer
		// Only the left padding changes; top, right and bottom keep their layout values.
		contentContainer.setPadding(configuration.contentPadding, contentContainer.paddingTop, contentContainer.paddingRight,
		        contentContainer.paddingBottom)
	}

	fun bindPersonalPlaylist() {
		binding.imgPlaylist.setImageResource(R.drawable.img_placeholder_myplaylist)
		binding.txtPlaylistTitle.setText(R.string.playlists_my_playlist_title)
		binding.txtArtist.setText(R.string.playlists_my_playlist_body)

		setOnClickListener {
			val uri = CoreApp.from(context).uriBuilder.setPath("playlists/personal_playlist").setParam("keep_current_menu_selection", "true").build()
			CoreApp.from(context).open(context, uri)
		}
	}

	override fun bind(model: MusicPlaylist) {

		// The URL is requested at the pixel size ScreenUtils.dp2px returns for 48. A missing image
		// set gives null and takes the fallback branch below.
		val imageUrl = model.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())

		if (imageUrl == null) {
			Picasso.get()
					.load(R.drawable.img_thumbs_artist_big)
					.into(binding.imgPlaylist)
		} else {
			Picasso.get()
					.load(imageUrl)
					.circularProgressPlaceholder(context)
					.error(R.drawable.img_thumbs_artist_big)
					.into(binding.imgPlaylist)
		}
		// Text is always assigned, with null shown as empty text, so a reused row never keeps an
		// earlier playlist's title or subtitle.
		binding.txtPlaylistTitle.text = model.title?.trim() ?: ""
		binding.txtArtist.text = model.subtitle?.trim() ?: ""

		setOnClickListener {
			val uri = CoreApp.from(context).uriBuilder.setPath("playlists/${model.id}").setParam("keep_current_menu_selection", "true").build()
			CoreApp.from(context).open(context, uri)
		}
	}
}
