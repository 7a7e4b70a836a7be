/*
 * Shows a category list as an overlay that slides up from the bottom. The overlay is built through
 * inflate(), which sets the map id and fills the list. Back presses and the close button share one
 * callback. It slides the view down by its own height and then asks MainActivity to remove the
 * overlay. The back callback and the category callback are wired on attach and cleared on detach,
 * so both act only while the view is in a window.
 */
package com.briterio.fullmap.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.getActivity
import co.selrania.android.ui.util.onClick
import com.briterio.base.tabs.MainActivity
import com.briterio.base.view.CoreActivity
import com.briterio.fullmap.R
import com.briterio.fullmap.databinding.FullmapIncludeAddpoiBinding
import com.briterio.fullmap.view.adapter.AddPoiRecyclerViewAdapter
import com.briterio.pois.model.database.entity.Category

class AddPoiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: FullmapIncludeAddpoiBinding
    private var adapter: AddPoiRecyclerViewAdapter? = null
    /**
     * Read by loadData to build the adapter, so it must be set before loadData runs, as inflate
     * does.
     */
    internal var mapId: String? = null

    /**
     * A value set after inflate returns reaches the adapter only in onAttachedToWindow, because
     * loadData has already passed the adapter the value it held then.
     */
    public var onCategorySelectedCallback: ((Category) -> (Unit))? = null

    companion object {
        public fun inflate(parent: ViewGroup, mapId: String?): AddPoiView {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fullmap_include_addpoi, parent, false) as AddPoiView

            // Slide the view in from below once its height is known
            view.afterLayout {
                // The start offset equals the full height, so a 400 px view begins 400 px lower,
                // just out of its own bounds, and animates up to 0 over 150 ms.
                view.translationY = view.height.toFloat()

                view.animate()
                    .setDuration(150)
                    .setInterpolator(DecelerateInterpolator())
                    .translationY(0f)
            }

            view.mapId = mapId
            view.loadData()

            return view
        }
    }

    /**
     * Enabled from creation; its exit mirrors the entry animation but uses an accelerating
     * interpolator.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The overlay is removed only after the slide ends, and only when the hosting activity
            // is a MainActivity.
            animate()
                .translationY(height.toFloat())
                .setDuration(150)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    (getActivity() as? MainActivity)?.removeOverlay()
                }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        (getActivity() as? CoreActivity)?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)

        binding = FullmapIncludeAddpoiBinding.bind(this)

        binding.btnClose.onClick {
            onBackPressedCallback.handleOnBackPressed()
        }

    }

    private fun loadData() {
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        // The adapter gets onCategorySelectedCallback as it stands now, which during inflate is
        // still null until onAttachedToWindow replaces it.
        adapter = AddPoiRecyclerViewAdapter(context, mapId, onCategorySelectedCallback)
        binding.recyclerview.adapter = adapter
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Disabling and removing the callback stops back presses from animating a view that is off
        // screen. Clearing the adapter's callback stops selections from reaching the caller while
        // detached.
        onBackPressedCallback.isEnabled = false
        onBackPressedCallback.remove()
        adapter?.onCategorySelectedCallback = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Re-registering on attach lets the same callback object only intercept back presses
        // while this view is on screen; it is removed from the dispatcher on detach.
        onBackPressedCallback.remove()
        (getActivity() as? CoreActivity)?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
        onBackPressedCallback.isEnabled = true
        adapter?.onCategorySelectedCallback = onCategorySelectedCallback
    }

}
