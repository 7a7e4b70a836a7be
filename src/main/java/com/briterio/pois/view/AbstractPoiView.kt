/*
 * Abstract list-item view that shows one Poi in optional child views (icon, background image,
 * name, nearby text, capacity/distance line, favourite button) and opens that Poi on the map when
 * tapped. onFinishInflate must run before bind: it looks up the children and applies the
 * configured corner radius and padding. bind stores the Poi and fills in each child view that
 * exists. Images fall back from the Poi's own images to its category's images, and icons then to a
 * drawable named after the category. Subclasses supply the image size and may turn off tinting of
 * the nearby text.
 */
package com.briterio.pois.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.appcompat.app.AppCompatActivity
import co.selrania.android.ui.util.getActivity
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.model.service.LocationService
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.fullmap.model.repository.DynamicMap
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Poi
import com.squareup.picasso.Picasso
import java.util.Locale

abstract class AbstractPoiView : FrameLayout, PoiView, View.OnClickListener {
    var imgContainer: View? = null
    var imgPoi: ImageView? = null
    var imgPoiBg: ImageView? = null
    var txtName: TextView? = null
    var txtBody: TextView? = null
    var txtCapacity: TextView? = null
    var bg: Button? = null

    private var mCategory: Category? = null
    private var mBtnFavorite: FavoritePoiButton? = null
    private var mDefaultIconId: Int = 0
    private var mPoi: Poi? = null
    /**
     * Throws NullPointerException if read before bind has stored a Poi.
     */
    val model: Poi
        get() = mPoi!!

    /**
     * When set and showUserLocation is true, bind adds the user's distance to the capacity line;
     * when null, no distance is shown.
     */
    var map: DynamicMap? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Pixel size passed to getUrl for every Picasso load in bind, for both the icon and the
     * background.
     */
    protected abstract val imageSizePx: Int

    private fun init(context: Context, attrs: AttributeSet?) {
    }

    /**
     * Every child lookup may return null; a missing child only turns off its part of this method
     * and of bind.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        imgContainer = findViewById<View>(R.id.img_container)
        imgPoi = findViewById<View>(R.id.img_poi) as ImageView?
        imgPoiBg = findViewById(R.id.img_poi_bg)
        txtName = findViewById<View>(R.id.txt_name) as TextView?
        txtBody = findViewById<View>(R.id.txt_body) as TextView?
        txtCapacity = findViewById(R.id.txt_capacity)
        bg = findViewById<View>(R.id.bg) as Button?
        mBtnFavorite = findViewById<View>(R.id.btn_favorite) as FavoritePoiButton?

        if (bg != null) {
            bg!!.setOnClickListener(this)
        }

        mBtnFavorite?.setType(FavoritePoiButton.Type.List)


        // A single configuration lookup supplies both the corner radius and the horizontal padding
        // below.
        val configurationProvider = DataProviders.from(context).get(ConfigurationProvider::class.java)

        if (imgPoi != null) { // Rounded corner image (if any)
            imgPoi!!.applyCornerRadius(configurationProvider.contentImageCornerRadius.toFloat())
        }

        if (imgContainer != null) {
            imgContainer!!.applyCornerRadius(configurationProvider.contentImageCornerRadius.toFloat())
        }

        val view = findViewById<View>(R.id.contentContainer) as ViewGroup?
        if (view != null) {
            // Only start and end padding are replaced by contentPadding; top and bottom keep their
            // inflated values.
            view!!.setPaddingRelative(
                configurationProvider.contentPadding, view.paddingTop,
                configurationProvider.contentPadding, view.paddingBottom
            )
        }
    }

    override fun setCategory(category: Category?) {
        mCategory = category

        // Builds a resource name from fixed_id, e.g. fixed_id 7 gives "img_thumbs_poi_7_big".
        // getIdentifier returns 0 when no such drawable exists, and bind treats 0 as "no default
        // icon", the same as a null category.
        mDefaultIconId = if (category != null) getContext().resources.getIdentifier(
            "img_thumbs_poi_" + mCategory!!.fixed_id + "_big",
            "drawable", getContext().getPackageName()
        ) else 0
    }

    override fun bind(model: Poi) {
        mPoi = model

        // A category passed to setCategory earlier wins. Otherwise the Poi's own category is used.
        // Once set, it stays for later binds, because this check only runs while mCategory is
        // null.
        if (mCategory == null && model.category != null) setCategory(mPoi!!.category!!.get())

        if (mBtnFavorite != null) {
            mBtnFavorite!!.bind(model)
            // Tracking info is set only when the fragment in R.id.content has a class name
            // containing one of the three names checked below.
            val activity = this.getActivity() as? AppCompatActivity

            if (activity != null) {
                val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.content)

                if (fragment != null) {
                    val fragmentName = fragment::class.java.name

                    if (fragmentName.contains("ExploreFragment")) {
                        mBtnFavorite!!.setTrackingInfo(mPoi!!.id.toString(), mPoi!!.name)
                    }
                    if (fragmentName.contains("MapFragment")) {
                        mBtnFavorite!!.setTrackingInfo(mPoi!!.id.toString(), mPoi!!.name)
                    }
                    if (fragmentName.contains("ProfileFragment")) {
                        mBtnFavorite!!.setTrackingInfo(mPoi!!.id.toString(), mPoi!!.name)
                    }
                }
            }
        }

        if (imgContainer != null) {
            if (mCategory != null) {
                // An empty category colour leaves the container transparent; any other value goes
                // through Color.parseColor, e.g. "#FF0000" gives red.
                if (TextUtils.isEmpty(mCategory!!.color)) imgContainer!!.setBackgroundColor(Color.TRANSPARENT)
                else imgContainer!!.setBackgroundColor(Color.parseColor(mCategory!!.color))
            } else {
                imgContainer!!.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        if (imgPoi != null) {
            // Icon order: the Poi's non-empty list_icon_image, then the category's listIconImage,
            // then the mDefaultIconId resource, else cleared. Clearing means a reused view does
            // not keep an earlier Poi's icon.
            if (model.list_icon_image != null && model.list_icon_image!!.size != 0) {
                Picasso.get()
                    .load(model.list_icon_image!!.getUrl(imageSizePx))
                    .circularProgressPlaceholder(context)
                    .into(imgPoi)
            } else {
                // Inherit the category icon
                val listIconImage = if (mCategory != null) mCategory!!.listIconImage else null

                if (mCategory != null && listIconImage != null && !listIconImage.isEmpty()) {
                    Picasso.get()
                        .load(mCategory!!.listIconImage!!.getUrl(imageSizePx))
                        .circularProgressPlaceholder(context)
                        .into(imgPoi)
                } else if (mDefaultIconId == 0) {
                    imgPoi!!.setImageDrawable(null)
                } else {
                    imgPoi!!.setImageResource(mDefaultIconId)
                }
            }
        }

        if (imgPoiBg != null) {
            // Same fallback as the icon, but with no resource step: without a Poi or category
            // image, the background is cleared.
            if (model.list_background_image != null && model.list_background_image!!.size != 0) {
                Picasso.get()
                    .load(model.list_background_image!!.getUrl(imageSizePx))
                    .into(imgPoiBg)
            } else {
                // Inherit the category background image
                val listBackgroundImage =
                    if (mCategory != null) mCategory!!.listBackgroundImage else null

                if (mCategory != null && listBackgroundImage != null && !listBackgroundImage.isEmpty()) {
                    Picasso.get()
                        .load(mCategory!!.listBackgroundImage!!.getUrl(imageSizePx))
                        .into(imgPoiBg)
                } else {
                    imgPoiBg!!.setImageDrawable(null)
                }
            }
        }

        if (txtName != null) {
            txtName!!.text = if (model.name != null) model.name else ""
        }

        if (txtBody != null) {
            txtBody!!.text = model.near
            // Null or empty nearby text hides the view, so it takes no space.
            txtBody!!.setVisibility(if (!TextUtils.isEmpty(model.near)) View.VISIBLE else View.GONE)
        }

        // A null or empty colour skips the tint.
        if (this.coloriseNearbyText() && !TextUtils.isEmpty(mCategory?.color)) {
            txtBody?.setTextColor(Color.parseColor(mCategory!!.color))
        }

        var poiDistanceString: String? = null
        if (map != null && map!!.showUserLocation) {
            // The distance is only computed when a map with showUserLocation is set; otherwise
            // poiDistanceString stays null.
            poiDistanceString = LocationService.getFormattedDistanceTo(this.context, model.coordinatesList)
        }

        val capacity = model.capacity
        if (txtCapacity != null) {
            // The line is shown if either a capacity or a non-empty distance exists.
            txtCapacity!!.setVisibility(if (capacity != null || !poiDistanceString.isNullOrEmpty()) View.VISIBLE else View.GONE)
        }

        if (txtCapacity != null) {
            // With capacity "Full" and distance "200 m" this gives "Full - 200 m". With only one
            // of them, that one is used. Locale.ENGLISH keeps the format independent of the device
            // locale.
            if (txtCapacity != null) txtCapacity!!.setText(if (capacity != null && poiDistanceString != null) String.format(
                Locale.ENGLISH,
                "%s - %s",
                capacity.name,
                poiDistanceString
            ) else if (capacity != null) capacity.name else poiDistanceString)

            if (capacity != null) {
                // The drawable is set before the tint. So if Color.parseColor rejects
                // capacity.color, the exception is swallowed and the icon stays untinted.
                try {
                    val d =
                        ContextCompat.getDrawable(getContext(), R.drawable.icon_capacity)

                    if (txtCapacity != null) {
                        txtCapacity!!.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null)
                    }

                    TextViewCompat.setCompoundDrawableTintList(
                        txtCapacity!!, ColorStateList.valueOf(
                            Color.parseColor(capacity.color)
                        )
                    )
                } catch (e: Exception) {
                    // drawable or tint couldn't be applied: continue.
                }
            } else {
                // Removes any capacity icon from an earlier bind of this view.
                if (txtCapacity != null) txtCapacity!!.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    override fun onClick(v: View) {
        val context = getContext()

        val app = CoreApp.from(context)
        val builder = app.uriBuilder
        val uri =
            builder.setPath("interactivemap/" + mPoi!!.map_id + "/poi/" + mPoi!!.id)
                .setParam("keep_current_menu_selection", "true")
                .build()
        // The URI path is "interactivemap/<map_id>/poi/<id>", e.g. map 3 and Poi 42 give
        // "interactivemap/3/poi/42". The keep_current_menu_selection parameter is set to true. A
        // click before bind throws, since mPoi is read with !!.
        app.open(context, uri, null)
    }

    /**
     * Subclasses return false to keep the nearby text's own colour instead of the category colour.
     */
    protected open fun coloriseNearbyText(): Boolean {
        return true
    }
}
