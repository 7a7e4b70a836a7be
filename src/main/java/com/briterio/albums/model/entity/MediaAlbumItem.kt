/*
 * Video data of an album item, stored in a text column as JSON through the app's shared Gson
 * instance.
 */
package com.briterio.albums.model.entity

import co.selrania.android.orm.serializer.core.SerializableTextFieldType
import co.selrania.android.orm.type.ImageSet
import com.briterio.base.model.api.Api
import java.io.Serializable

/**
 * The video of an album item: its kind ("youtube", "vimeo", "video"), address and still.
 */
class MediaAlbumItem : Serializable {
    var type: String? = null
    var url: String? = null
    var image: ImageSet? = null

    class Serializer : SerializableTextFieldType<MediaAlbumItem>() {
        override fun deserialize(value: String?): MediaAlbumItem? = Api.getGson().fromJson(value, MediaAlbumItem::class.java)

        /**
         * A value that is not a MediaAlbumItem is written as the JSON text null.
         */
        override fun serialize(obj: Any?): String = Api.getGson().toJson(obj as? MediaAlbumItem)

        /**
         * Matches the exact class only, not its subclasses.
         */
        override fun canSerialize(clazz: Class<*>): Boolean = MediaAlbumItem::class.java == clazz
    }
}
