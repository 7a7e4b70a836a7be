/*
 * Shows one album's items in a swipeable pager and lets the user share the visible image or open a
 * video. onViewCreated loads the album by the "albumId" argument, sorts its items by priority and
 * passes them to setCollection, opens the page given by "albumPhotoSelectedPosition", and
 * registers a page callback. Page changes and the binding of image items control the share button
 * through imageDownloadAllowed, which also needs the album's allowSharing flag. The share button
 * writes the shown thumbnail to a PNG in the external cache and sends it through a FileProvider
 * URI. Item clicks are tracked, and a video opens in WebviewActivity.
 */
package com.briterio.albums.presentation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable

import com.briterio.albums.R
import com.briterio.albums.databinding.AlbumsPhotoCarouselFragmentBinding
import com.briterio.albums.model.entity.Album
import com.briterio.albums.model.entity.AlbumItem
import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.albums.model.layoutType
import com.briterio.albums.view.AlbumItemListItem
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.webview.view.WebviewActivity

import dev.chrisbanes.insetter.Insetter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import uk.co.senab.photoview.PhotoViewAttacher

class AlbumPhotoCarouselFragment : CoreFragment(R.layout.albums_photo_carousel_fragment), BindableRecycleViewAdapter.ItemClickListener {
  /**
   * Set before the null check, so it stays null when no album matched; the page callback, the page
   * binder and the click handler all read items from it.
   */
  var model: Album? = null
  private val binding: AlbumsPhotoCarouselFragmentBinding by viewBinding(AlbumsPhotoCarouselFragmentBinding::bind)
  /**
   * Kept so onDestroyView can unregister the callback, and cleared there.
   */
  private var viewPager: ViewPager2? = null
  private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val provider = DataProviders.from(this)[AlbumDataProvider::class.java]

    viewPager = binding.viewPager
    val album = provider.getAlbum(arguments?.getInt("albumId", -1))
    val selectedItemIndex = arguments?.getInt("albumPhotoSelectedPosition", -1)
    model = album
    // Without an album, no adapter, page callback, insets listener or share listener is installed.
    if (album == null) return

    setCollection(album.items?.sortedBy { it.priority } ?: emptyList())
    // Passing false jumps straight to the chosen page without the smooth-scroll animation.
    viewPager?.setCurrentItem(selectedItemIndex!!, false)

    pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        onPageChanged(position)
      }
    }
    viewPager?.registerOnPageChangeCallback(pageChangeCallback!!)

    binding.txtToolbarTitle.text = album.name
    binding.toolbar.fitsSystemWindows = false
    // The toolbar's fitsSystemWindows is turned off just above, so the status bar inset becomes
    // toolbar top padding and the navigation inset becomes pager bottom padding.
    Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
      binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
      viewPager?.updatePadding(bottom = insets.systemWindowInsetBottom)
    }

    // The button starts hidden and appears only once an image page is selected or bound.
    imageDownloadAllowed(false)
    // Shares the image currently shown in the pager
    binding.downloadPhotoBtn.setOnClickListener {
      val position = viewPager?.currentItem
      // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so the current
      // page's view is reached through its view holder; if that page is not bound, the click does
      // nothing.
      val recyclerView = viewPager?.getChildAt(0) as? RecyclerView

      val recyclerItem = position?.let { recyclerView?.findViewHolderForAdapterPosition(it) }?.itemView as? AlbumItemListItem
      recyclerItem?.binding?.itemThumbnail?.let {
        // Only a bitmap-backed drawable can be written out; any other drawable ends the click.
        val bitmap = (it.drawable as? BitmapDrawable)?.bitmap ?: return@setOnClickListener
        val loc = getLocalBitmapFile(bitmap)
        loc?.let {
          // The authority is the package name plus ".provider", which has to match a FileProvider
          // declared for the app.
          val bmpUri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", loc)
          val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, bmpUri)
            // This grant lets the receiving app read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          }
          startActivity(Intent.createChooser(shareIntent, ""))
        }
      }
    }
  }

  override fun onDestroyView() {
    if (viewPager != null && pageChangeCallback != null) {
      viewPager?.unregisterOnPageChangeCallback(pageChangeCallback!!)
    }
    viewPager = null
    pageChangeCallback = null
    super.onDestroyView()
  }

  /**
   * A null item or any type other than "video" or "image" leaves the button as it was.
   */
  fun onPageChanged(position: Int) {
    val itemType = model?.items?.get(position)?.type
    when  {
      itemType == "video" -> {
        imageDownloadAllowed(false)
      }
      itemType == "image" -> {
        imageDownloadAllowed(true)
      }
    }
  }

  fun imageDownloadAllowed(viewAllowance: Boolean) {
    // For example, an image page in an album whose allowSharing is false or null gives GONE.
    binding.downloadPhotoBtn.visibility = if (viewAllowance && model?.allowSharing == true) View.VISIBLE else View.GONE
  }

  private fun getLocalBitmapFile(bmp: Bitmap): File? {
    var bitmapFile: File? = null
    try {
      // The timestamp gives each share its own file name; nothing here deletes these files.
      val file = File(requireContext().externalCacheDir, "share_image_" + System.currentTimeMillis() + ".png")
      bitmapFile = file
      val out = FileOutputStream(file)
      bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
      out.close()
    } catch (e: IOException) {
      e.printStackTrace()
    }
    return bitmapFile
  }

  private fun setCollection(collection: List<AlbumItem>) {
    val adapter = object : BindableRecycleViewAdapter<AlbumItem>(
      requireContext(), R.layout.albums_li_item_detail, ArrayListObservable(collection)) {
      // Only AlbumItemListItem views are bound, and a null entry skips the base binding.
      override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val v: View = viewHolder.itemView
        if (v !is AlbumItemListItem) return

        model?.let { v.albumLayoutType = it.layoutType }

        val list = model?.items
        list?.let {
          val item = it[position] ?: return@let
          super.onBindViewHolder(viewHolder, position)
          // ViewPager2 requires every page to fill the pager, so the layout params are replaced
          // with MATCH_PARENT.
          v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
          v.binding.itemThumbnail.setPadding(8, 0, 8, 0)
          @Suppress("DEPRECATION") if (item.type == "image") {
            imageDownloadAllowed(true)
            // Posting waits until the thumbnail is laid out; the old attacher is cleaned up
            // because recycled views keep theirs.
            v.binding.itemThumbnail.post {
              v.mAttacher?.cleanup()
              v.mAttacher = PhotoViewAttacher(v.binding.itemThumbnail)
              v.mAttacher!!.update()
            }
          }
        }
      }
    }
    adapter.setItemClickListener(this)

    viewPager?.adapter = adapter
    viewPager?.isVisible = true

    viewPager?.let { pager ->
      Insetter.setOnApplyInsetsListener(pager) { _, insets, _ ->
        binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
        viewPager?.updatePadding(bottom = insets.systemWindowInsetBottom)
      }
    }
  }

  override fun onItemClicked(clicked: Any, position: Int) {
    model?.items?.get(position)?.let {
      // Missing values are sent as empty strings, and the reported type is the video's type when
      // there is one.
      Analytics.getAnalytics().trackAlbumItemSelected(model?.name ?: "", model?.id ?: "", it.title ?: "",
        it.id?.toString() ?: "", it.video?.type ?: it.type ?: "")

      // Only video items open anything; other items are just tracked.
      if (it.type != "video") return

      val url = it.video?.url ?: return
      val uri = Uri.parse(url)
      val intent = Intent(context, WebviewActivity::class.java)
      intent.data = uri
      startActivity(intent)
    }
  }
}
