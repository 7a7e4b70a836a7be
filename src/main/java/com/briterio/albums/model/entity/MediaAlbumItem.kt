package com.briterio.albums.model.entity

import co.selrania.android.orm.type.ImageSet
import java.io.Serializable

/**
 * The video of an album item: its kind ("youtube", "vimeo", "video"), address and still.
 */
class MediaAlbumItem : Serializable {
    var type: String? = null
    var url: String? = null
    var image: ImageSet? = null
}
