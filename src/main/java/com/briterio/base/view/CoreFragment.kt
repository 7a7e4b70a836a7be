/*
 * Base fragment that wires a toolbar back arrow and a search menu action. The back arrow is
 * controlled by showBackButton, whose observer edits the toolbar in the current view, and
 * onViewCreated sets it from the ARG_SHOW_BACK_BUTTON argument. Search builds a "search" deep link
 * through CoreApp, carrying the context a subclass set with setSearchContext.
 */
package com.briterio.base.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.tabs.MainActivity
import kotlin.properties.Delegates

open class CoreFragment : Fragment, Toolbar.OnMenuItemClickListener {

    companion object {
        const val ARG_SHOW_BACK_BUTTON: String = "CoreFragment.ShowBackButton"
    }

    private var searchContext: String? = null

    protected fun setSearchContext(searchContext: String?) {
        this.searchContext = searchContext
    }

    /**
     * Null when the fragment is detached or is hosted by any other activity.
     */
    val mainActivity: MainActivity?
        get() {
            val currentActivity = getActivity()
            if (currentActivity is MainActivity) {
                return currentActivity
            }

            return null
        }

    /**
     * The observer runs on every assignment, even when the value is unchanged. It only affects a
     * toolbar already in the view, so a value set before the view exists changes nothing until it
     * is set again.
     */
    var showBackButton: Boolean by Delegates.observable(false) { property, oldValue, newValue ->

        if (newValue){
            view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
                setNavigationIcon(R.drawable.icon_btn_back)
                setNavigationContentDescription(R.string.general_btn_back)
                // Removes the inset after the navigation icon so that the title starts right next
                // to the arrow.
                contentInsetStartWithNavigation = 0
                setNavigationOnClickListener {
                    this@CoreFragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        } else {
            view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
                setNavigationIcon(null)
            }
        }
    }

    constructor(): super()

    constructor(@LayoutRes layoutId: Int): super(layoutId)

    open fun preDestroyView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only overrides the current value when the key is present, so a fragment without the
        // argument keeps whatever was already assigned.
        if (arguments?.containsKey(ARG_SHOW_BACK_BUTTON) == true){
            showBackButton = arguments?.getBoolean(ARG_SHOW_BACK_BUTTON) ?: false
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val id = item.itemId
        if (android.R.id.home == id) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            return true
        }

        if (R.id.action_search == id) {
            val app: CoreApp = CoreApp.Companion.from(requireContext())
            val context: Context = requireContext()
            // searchContext may be null; keep_current_menu_selection is always sent as "true".
            val uri: Uri = app.getUriBuilder().setPath("search").setParam("context", searchContext)
                .setParam("keep_current_menu_selection", "true")
                .build()
            app.open(context, uri)
            return true
        }
        // Other item ids are handed to onOptionsItemSelected, so subclasses handle toolbar and
        // options menu items in one place.
        return super.onOptionsItemSelected(item)
    }
}
