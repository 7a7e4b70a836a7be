/*
 * Lets list code bind a Poi through IBindableView and pass its Category separately. The category
 * may be null.
 */
package com.briterio.pois.view

import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Poi

/**
 * A view showing one POI, drawn in the colours and icons of its category.
 */
interface PoiView : IBindableView<Poi> {

    fun setCategory(category: Category?)
}
