/*
 * Rebuilds a flow of tag chips on each bind, inflating one view per tag and reporting taps through
 * the onClick callback. bind keeps either filter-enabled or visible tags, sorts them by order,
 * caps them at 16, and hides the whole layout when none are left. Each chip's text and background
 * colours come from colour strings on the tag. A string that fails to parse is ignored, so the
 * chip keeps its layout defaults.
 */
package com.briterio.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import co.selrania.android.application.util.ScreenUtils

import com.briterio.base.R
import com.briterio.intake.view.FlowLayout
import com.briterio.tags.entity.Tag

class TagsFlowLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FlowLayout(context, attrs, defStyleAttr) {

    /**
     * Must be set before bind: chips are only made clickable when a callback exists at bind time.
     * Each tap, however, invokes whatever callback is current.
     */
    var onClick: ((Tag) -> Unit)? = null

    fun bind(tags: List<Tag>?, showFilterable: Boolean = false) {
        // All previous chips are removed first, so calling bind repeatedly never duplicates tags.
        removeAllViews()

        val filteredTags = tags
                ?.filter {
                    // With showFilterable, only tags whose filter is exactly true pass, and null
                    // counts as false. Otherwise the visible flag decides.
                    if (showFilterable) it.filter == true
                    else it.visible
                }
                ?.sortedBy { it.order }
        // Limit to 16 tags
                ?.take(16)

        // A null list and an empty result both hide the layout. For an empty list the loop below
        // simply adds nothing.
        visibility = if (filteredTags.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (filteredTags == null) return

        val inflater = LayoutInflater.from(context)

        filteredTags.forEach { tag ->
            val li = inflater.inflate(R.layout.tags_li_tag, this, false)

            val txtTag = li.findViewById<TextView>(R.id.txtTag)

            txtTag.text = tag.name

            //Set tag text color
            try {
                tag.textColor?.let { textColor ->
                    val color = Color.parseColor(textColor)
                    txtTag.setTextColor(color)
                }
            }
            catch (e: Exception) { }

            //Set tag color
            // Only set color on background
            val color: Int? = try {
                // A parse failure yields null here, and the inflated background is then left as it
                // is.
                tag.color?.let { Color.parseColor(it) }
            }
            catch (e: Exception) {
                null
            }

            // The background's corner radius is kept when it is a GradientDrawable, so the
            // coloured chip keeps the layout's shape. Any other background falls back to a 4dp
            // radius.
            if (color != null) {
                // Grab radius from the layout's background first
                val radius = li.background.let { bg ->
                    if (bg is GradientDrawable) bg.cornerRadius else ScreenUtils.dp2px(context, 4f)
                }

                val colourDrawable = GradientDrawable().apply {
                    setColor(color)
                    cornerRadius = radius
                }

                li.background = colourDrawable
            }

            //Setup click listener
            if (onClick != null) {
                txtTag.isClickable = true
                txtTag.setOnClickListener {
                    onClick?.invoke(tag)
                }
            }

            addView(li)
        }
    }
}
