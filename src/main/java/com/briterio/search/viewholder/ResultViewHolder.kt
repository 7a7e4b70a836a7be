/*
 * Serves as the base for every search result row. It binds the search_li_result views from the
 * item view, and at construction it rounds the icon's corners and applies the configured start and
 * end padding. Subclasses rely on binding and imgWidth inside their bind() methods.
 */
package com.briterio.search.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.ConfigurationProvider
import com.briterio.base.databinding.SearchLiResultBinding
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius

open class ResultViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * bind requires itemView to come from the search_li_result layout, which is why each
     * subclass's from() inflates that layout.
     */
    protected val binding = SearchLiResultBinding.bind(itemView)

    /**
     * imgWidth is 64dp converted through dp2px and computed once per holder. Artist and POI rows
     * use it as the requested image width.
     */
    protected var imgWidth = ScreenUtils.dp2px(itemView.context, 64f).toInt()

    init {
        val configProvider = DataProviders.from(itemView.context).get(ConfigurationProvider::class.java)

        // The corner radius and padding are applied once here, not on each bind, so every recycled
        // row keeps the configuration that was read at creation.
        binding.imgIcon.applyCornerRadius(configProvider.contentImageCornerRadius.toFloat())

        // Use the app's default content padding as padding for the content.
        binding.contentContainer.setPaddingRelative(
                configProvider.contentPadding,
                binding.contentContainer.paddingTop,
                configProvider.contentPadding,
                binding.contentContainer.paddingBottom)
    }
}
