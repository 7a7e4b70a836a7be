/*
 * Carries a tag as Gson reads it from the API, turns it into the database Tag entity, and lets the
 * ORM keep an ApiTag in one text column as JSON. The Serializer round-trips the whole object
 * through the shared Gson from Api, while asDbTag copies it field by field.
 */
package com.briterio.edition.model.database.entity

import co.selrania.android.orm.serializer.core.SerializableTextFieldType

import com.briterio.base.model.api.Api
import com.briterio.tags.entity.Tag
import com.google.gson.annotations.SerializedName

fun ApiTag.asDbTag(): Tag {
    return Tag().also {
        it.slug = slug
        it.color = color
        it.name = name
        it.filter = filter
        it.priority = priority
        it.textColor = textColor
        it.visible = visible
        it.category = category
    }
}

data class ApiTag(

    @JvmField var slug: String? = null,
    @JvmField var name: String? = null,
    @JvmField var priority: Int = 0,
    @JvmField var visible: Boolean = true,
    @JvmField var filter: Boolean = true,

    @JvmField val color: String? = null,
    @SerializedName("text_color")
    @JvmField val textColor: String? = null,

    @JvmField val category: String? = null,
) {

    class Serializer : SerializableTextFieldType<ApiTag>() {
        override fun deserialize(value: String?): ApiTag? {
            // A null or empty value makes Gson return null, which is passed on as a null field.
            return Api.getGson().fromJson(value, ApiTag::class.java)
        }

        override fun serialize(obj: Any?): String {
            // Anything that is not an ApiTag is cast to null, which Gson writes as the text null.
            return Api.getGson().toJson(obj as? ApiTag)
        }

        override fun canSerialize(clazz: Class<*>): Boolean {
            return ApiTag::class.java == clazz
        }
    }

}
