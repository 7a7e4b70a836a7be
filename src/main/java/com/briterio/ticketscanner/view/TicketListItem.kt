/*
 * Shows one ticket as a list row with a background image and up to three title/value info lines.
 * `onFinishInflate` sets up the binding, a click handler and a width rule for the info column.
 * `bind` stores the ticket, rebuilds the info lines and reloads the image. The click handler reads
 * the stored `model`, so it only has real ids after `bind` has run. The ticket type is looked up
 * by the ticket's `identifier` and supplies both the text colors and the background image.
 */
package com.briterio.ticketscanner.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.navigation.kotlin.startActivity
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setWidth
import co.selrania.android.ui.widget.NoveFrameLayout
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.ticket.Ticket
import com.briterio.ticketscanner.R
import com.briterio.ticketscanner.databinding.TicketscannerLiTicketBinding
import com.briterio.ticketscanner.databinding.TicketscannerOverviewLiInfoBinding
import com.briterio.tickettypes.entity.TicketType
import com.briterio.tickettypes.provider.TicketTypesDataProvider
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

class TicketListItem : NoveFrameLayout, IBindableView<Ticket>
{
  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
  
  private lateinit var binding: TicketscannerLiTicketBinding
  
  private var model: Ticket? = null
  
  override fun onFinishInflate()
  {
    super.onFinishInflate()
    
    binding = TicketscannerLiTicketBinding.bind(this)
    
    onClick {
      context.startActivity<TicketDetailActivity>
      {
        // If `model` is still null here, the string "null" is passed on.
        this.ticketId = model?.id_2.toString()
      }
  
      Analytics.getAnalytics().trackTicketSelected(model?.id ?: "", model?.identifier ?: "")
    }
  
    // Limit the info width to 60% of the background image width
    binding.imgBg.afterLayout imgLayout@
    {
    
      // The outer callback waits for the background image to be laid out, and the inner one waits
      // for the info column. The column is then set to 60% of the image width, rounded: a 1001px
      // image gives 600.6, which becomes 601px.
      this@TicketListItem.findViewById<LinearLayout>(R.id.infoContainer)?.let { layout ->
      
        layout.afterLayout {
          setWidth((this@imgLayout.width * 0.6).roundToInt())
        }
      }
    }
  }
  
  override fun bind(model: Ticket)
  {
    this.model = model
    
    // Reset
    binding.infoContainer.removeAllViews()
    
    // Only the first two custom data entries are read. An entry with a null title or value is
    // dropped rather than replaced by a later one, so this can end up with zero, one or two pairs.
    val items = mutableListOf<Pair<String, String>>()
    
    // Get first items
    model.customDataList?.items?.take(2)?.map { data ->
      
      data.title?.let { title ->
        
        data.value?.let { value ->
          
          items += title to value
        }
      }
    }
  
    // Get description
    model.customDescription?.let { description ->
      
      if (description.isNotEmpty())
      {
        // The description goes at index min(2, size), which is always after the custom pairs. With
        // one pair it lands at index 1, and with none it comes first.
        items.add(minOf(2, items.size), context.getString(com.briterio.base.R.string.wallet_input_description_title) to description)
      }
    }
    
    // Dynamic colors, get color from the type
    val provider =
      DataProviders
        .from(context)
        .get(TicketTypesDataProvider::class.java)
    
    // A null `identifier` or an unknown type leaves `ticketType` null. The row then keeps the
    // layout's default colors and falls back to the default background.
    val ticketType: TicketType? = model.identifier?.let { identifier -> provider.getTicketType(identifier) }
  
    val titleColor: Int? = ticketType?.titleColor
    val valueColor: Int? = ticketType?.valueColor
    
    // Add items
    val inflater = LayoutInflater.from(context)
    
    items.take(3).forEach { info ->
      
      val view = inflater.inflate(R.layout.ticketscanner_overview_li_info, binding.infoContainer, false)
      val infoBinding = TicketscannerOverviewLiInfoBinding.bind(view)
      infoBinding.txtInfoTitle.text = info.first
      infoBinding.txtInfoSubtitle.text = info.second
      
      // Dynamic color, set custom color
      if (titleColor != null)
      {
        infoBinding.txtInfoTitle.setTextColor(titleColor)
      }
      
      if (valueColor != null)
      {
        infoBinding.txtInfoSubtitle.setTextColor(valueColor)
      }
      
      binding.infoContainer.addView(view)
    }
    
    // Image
    val picasso = Picasso.get()
    
    // This drops any pending load for this image view, so a reused row cannot later show an image
    // requested for an earlier ticket.
    picasso.cancelRequest(binding.imgBg)
  
    // The default drawable is used when there is no type, the image is null or empty, or `getUrl`
    // returns null. The placeholder is the currently shown drawable, so the old image stays until
    // the new one arrives.
    ticketType?.image?.takeUnless { it.isEmpty() }?.let { image ->
      
      image.getUrl(ScreenUtils.getWidthPx(context))?.let { imageUrl ->
        
        Picasso
          .get()
          .load(imageUrl)
          .placeholder(binding.imgBg.drawable)
          .into(binding.imgBg)
      }
    } ?: binding.imgBg.setImageResource(com.briterio.base.R.drawable.bg_ticket_listitem)
  }
}
