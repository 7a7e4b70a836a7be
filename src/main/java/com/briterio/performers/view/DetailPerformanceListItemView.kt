/*
 * Fills one list row for a Performance by resolving its artist, stage, the stage's poi and its
 * edition date, then writing the stage name, trimmed name and formatted date into the view
 * binding. Fields that end up empty are hidden. The stage button appears only for a published poi
 * and opens an interactive-map uri built from that poi. The binding is created in onFinishInflate,
 * so bind may only run after inflation has finished.
 */
package com.briterio.performers.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.databinding.PerformersViewLiPerformanceBinding
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.pois.model.database.entity.Poi

class DetailPerformanceListItemView : LinearLayout, IBindableView<Performance>
{
    private lateinit var binding: PerformersViewLiPerformanceBinding
    
    //region Init
    
    @JvmOverloads
    constructor( context: Context, attrs: AttributeSet ) : super( context, attrs )
    {
    }
    
    override fun onFinishInflate()
    {
        super.onFinishInflate()
        
        // Views are looked up among this layout's inflated children; until this runs, the lateinit
        // binding throws on any access from bind.
        binding = PerformersViewLiPerformanceBinding.bind( this )
    }
    
    //endregion Init
    
    //region Bindable
    
    override fun bind( model: Performance )
    {
        val artist: Artist? = model.artist?.get()
        val editionDate: EditionDate? = DataProviders.from( context ).get( EditionDataProvider::class.java ).findEditionDate( model.date_id )
        
        val name: String?
        val stage: Stage? = model.stage?.get()
        // Missing stage hides the button and clears the stage text; a stage whose poi is null or
        // unpublished still shows its name but hides the button.
        if ( stage != null )
        {
            name = stage.name
            val poi: Poi? = stage.poi?.get()
            if ( poi != null && poi.published )
            {
                binding.btnOpenStage.setVisibility( VISIBLE )
                // The listener is replaced on every bind, so a click always uses the poi captured
                // from the most recently bound model.
                binding.btnOpenStage.onClick {
                    val app = CoreApp.from( context )
                    
                    // For example, map_id 3 and id 17 give the path "interactivemap/3/poi/17" on
                    // the app's base uri.
                    val uri: Uri = app.uriBuilder.setPath( "interactivemap/" + poi.map_id + "/poi/" + poi.id ).build()
                    app.open( context, uri )
                }
            }
            else
            {
                binding.btnOpenStage.setVisibility( GONE )
            }
        }
        else
        {
            binding.btnOpenStage.setVisibility( GONE )
            name = null
        }
        
        val dateResource: DateRes.Performance = DateRes.PerformanceList
        val dateText: String? = dateResource.format( context, model, editionDate )
        
        // Tracking uses the artist's name, which is null when the performance has no artist.
        binding.favoriteButton.setTrackingInfo( artist?.name )
        binding.favoriteButton.setType( FavoritePerformanceButton.Type.List )
        binding.favoriteButton.bind( model )
        
        binding.txtStage.text = name
        
        binding.txtName.setText( model.name?.trim() )
        // Visibility is decided on the untrimmed name, so a name of only spaces stays visible with
        // blank text.
        binding.txtName.visibility = if ( model.name.isNullOrEmpty() ) GONE else VISIBLE
        
        binding.txtDate.setText( dateText?.trim() )
        // Hidden when formatting yields null or an empty string.
        binding.txtDate.visibility = if ( dateText.isNullOrEmpty() ) GONE else VISIBLE
    }
    
    //endregion Bindable
}
