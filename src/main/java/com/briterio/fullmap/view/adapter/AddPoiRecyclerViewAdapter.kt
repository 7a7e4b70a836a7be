/*
 * Lists the user categories that can be added to a given map and reports the one the user taps.
 * The category list is read from the database once, in the initializer, so it stays the same for
 * the adapter's lifetime. Each row is bound by position with the category's name, an icon loaded
 * through Picasso and a click handler. The click handler passes the category to the callback. The
 * callback is a public var read only at click time, so replacing it also changes what rows that
 * are already bound report.
 */
package com.briterio.fullmap.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.onClick
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.fullmap.R
import com.briterio.fullmap.databinding.FullmapLiAddpoiBinding
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.repository.CategoryRepository
import com.squareup.picasso.Picasso

internal class AddPoiRecyclerViewAdapter(
	context: Context,
	mapId: String?,
	var onCategorySelectedCallback: ((category: Category)->Unit)?
) : RecyclerView.Adapter<AddPoiRecyclerViewAdapter.ViewHolder>() {

	// -------------------------------------------------------------------------------------------------
	//region Member Variables
	// -------------------------------------------------------------------------------------------------

	private val categories: List<Category>

	// -------------------------------------------------------------------------------------------------
	//endregion

	init
	{
		// The cast throws ClassCastException if the repository registered for Category is not a
		// CategoryRepository. The query runs on whichever thread constructs the adapter.
		val categoryRepo = DatabaseStorage.get(context).getRepository(Category::class.java) as CategoryRepository
		// mapId is passed through even when null. The cursor is turned into a list here, so later
		// binds never touch the database.
		this.categories = categoryRepo.getObjectListFromCursor(categoryRepo.cursorFindAddableUserCategories(mapId))
	}

	// -------------------------------------------------------------------------------------------------
	//region Lifecycle
	// -------------------------------------------------------------------------------------------------

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
		ViewHolder.inflate(parent)

	// -------------------------------------------------------------------------------------------------
	override fun onBindViewHolder(holder: ViewHolder, position: Int)
	{
		// Indexing directly is valid because getItemCount reports this same list's size.
		val category = categories[position]

		holder.binding.txtTitle.text = category.name

		// Clear the icon when the category has no usable image url
		category.listIconImage?.getUrl(ScreenUtils.dp2px(holder.binding.root.context, 48f ).toInt())?.let { url ->
			Picasso.get().load(url).into(holder.binding.imgImage)
		} ?: holder.binding.imgImage.setImageResource(0)

		// The listener is replaced on every bind, so a recycled row reports its current category
		// rather than the one it showed before.
		holder.binding.root.onClick {
			// With no callback set, a tap does nothing.
			this.onCategorySelectedCallback?.invoke(category)
		}
	}

	// -------------------------------------------------------------------------------------------------
	override fun getItemCount(): Int =
		this.categories.size

	// -------------------------------------------------------------------------------------------------
	//endregion

	// -------------------------------------------------------------------------------------------------
	//region ViewHolder
	// -------------------------------------------------------------------------------------------------

	class ViewHolder(
		view: View
	) : RecyclerView.ViewHolder(view) {

		/**
		 * The binding is created once per holder, so the row's views are looked up once rather
		 * than on every bind.
		 */
		val binding = FullmapLiAddpoiBinding.bind(view)

		companion object
		{
			fun inflate(parent: ViewGroup): ViewHolder
			{
				// attachToRoot is false because RecyclerView attaches the row itself. Passing
				// parent still lets the root's layout params apply.
				val v = LayoutInflater.from(parent.context)
					.inflate( R.layout.fullmap_li_addpoi, parent, false);

				return ViewHolder(v)
			}
		}
	}

	// -------------------------------------------------------------------------------------------------
	//endregion
}
