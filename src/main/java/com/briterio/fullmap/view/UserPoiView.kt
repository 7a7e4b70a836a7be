/*
 * Fills a card for one user POI and shows its name, category color, thumbnail and distance, plus
 * delete, rename and share buttons. bind() sets the content, and the buttons reach the owner
 * through the onDelete, onRename and onShare callbacks. Delete goes through a confirmation dialog
 * first, and rename goes through NameDialogFragment, whose result is passed to onRename. The
 * delete and rename callbacks are cleared when the view leaves the window, so the owner must set
 * them again after the view is reattached.
 */
package com.briterio.fullmap.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.getActivity
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setMargin
import com.briterio.base.R
import com.briterio.base.model.service.LocationService
import com.briterio.fullmap.databinding.FullmapFragmentIncludeUserpoiviewBinding
import com.briterio.pois.model.database.entity.UserPoi
import com.squareup.picasso.Picasso

class UserPoiView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	private lateinit var binding: FullmapFragmentIncludeUserpoiviewBinding

	var onDelete: (() -> Unit)? = null
	var onRename: ((String) -> Unit)? = null
	var onShare: (() -> Unit)? = null

	// region Lifecycle
	override fun onFinishInflate() {
		super.onFinishInflate()
		// The binding is created here, so bind() may only be called after the view has been
		// inflated from XML.
		binding = FullmapFragmentIncludeUserpoiviewBinding.bind(this)
	}
	// endregion Lifecycle

	fun bind(userPoi: UserPoi) {
		binding.txtName.text = userPoi.name

		val category = userPoi.category?.get()
		// Color.parseColor throws on a malformed string; with no category or no color the
		// container stays transparent.
		val categoryColor = category?.color?.let { Color.parseColor(it) } ?: Color.TRANSPARENT
		binding.imgContainer.setBackgroundColor(categoryColor)

		// The list image is requested at 48dp converted to pixels.
		val poiImageUrl = userPoi.listImage?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())
		if (poiImageUrl.isNullOrEmpty()) {
			// Without a URL, the thumbnail falls back to a drawable named from the category's
			// fixed_id. getIdentifier gives 0 when no such drawable exists, and a missing category
			// also leads to 0.
			val imageId =
					category?.let {
						resources.getIdentifier("img_thumbs_poi_${it.fixed_id}_big",
								"drawable",
								context.packageName)
					}
			binding.imgPoi.setImageResource(imageId ?: 0)
		} else {
			Picasso.get().load(poiImageUrl).into(binding.imgPoi)
		}

		binding.txtBody.text = LocationService.getFormattedDistanceTo(context = context,
				destinations = listOf(userPoi.location))
		// The body is hidden when no distance text comes back, so an empty line takes no space.
		binding.txtBody.isVisible = binding.txtBody.text?.isNotEmpty() == true

		// Without a category, both the delete and rename buttons stay visible.
		binding.btnDeleteContainer.isVisible = category?.canDelete ?: true
		binding.btnDeleteContainer.onClick { showDeleteConfirmation() }
		binding.btnRenameContainer.onClick { onRenamePoi(userPoi.name ?: "") }
		binding.btnRenameContainer.isVisible = category?.canRename ?: true

		binding.btnShare.setMargin(top = 0)
		binding.btnShare.onClick { onShare?.invoke() }
	}

	private fun onRenamePoi(name: String) {
		// The activity must be an AppCompatActivity, otherwise the cast throws.
		NameDialogFragment().apply {
			this.name = name
			// This copies onRename as it is now, so a later reassignment does not reach a dialog
			// that is already open.
			onDismiss = onRename
		}.show((getActivity() as AppCompatActivity).supportFragmentManager, null)
	}

	private fun showDeleteConfirmation() {
		val themedContext = ContextThemeWrapper(context, android.R.style.Theme_Material_Dialog_NoActionBar)
		AlertDialog.Builder(themedContext)
				.setTitle(R.string.dynamicmap_addpin_alert_delete_title)
				.setMessage(R.string.dynamicmap_addpin_alert_delete_body)
				.setPositiveButton(R.string.general_alert_btn_ok) { _, _ -> onDelete?.invoke() }
				.setNegativeButton(R.string.general_alert_btn_cancel, null)
				.show()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		onDelete = null
		onRename = null
	}
}
