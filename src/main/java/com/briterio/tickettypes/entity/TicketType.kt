package com.briterio.tickettypes.entity

import android.graphics.Color
import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.google.gson.annotations.SerializedName

/**
 * The look of the tickets and wallets whose identifier it carries.
 */
@Entity(repositoryClass = TicketTypeRepository::class)
class TicketType : BaseEntity {

    @PrimaryKey
    @Column
    @JvmField
    var id: Int = 0

    override fun getId(): String = id.toString()

    @Column @JvmField var identifier: String? = null
    @Column @SerializedName("title_color") @JvmField var title_color: String? = null
    @Column @SerializedName("value_color") @JvmField var value_color: String? = null
    @Column @JvmField var image: ImageSet? = null
    @Column @SerializedName("detail_image") @JvmField var detailImage: ImageSet? = null

    @JvmField var published: Boolean = true
    @JvmField var modified_at: String? = null
    @JvmField var deleted_at: String? = null

    /**
     * Null when not set or not a colour.
     */
    val titleColor: Int?
        get() = title_color.asColor()

    val valueColor: Int?
        get() = value_color.asColor()

    private fun String?.asColor(): Int? = this?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}
