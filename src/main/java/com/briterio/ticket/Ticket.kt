/*
 * Stored ticket parsed from the ticket API with Gson. The JSON id lands in id_2 and type lands in
 * code_type, and the type getter turns that text into a TicketType. The two custom data columns
 * hold item lists, which the nested Serializer writes to and reads from text as JSON.
 */
package com.briterio.ticket

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.serializer.core.SerializableTextFieldType
import com.briterio.base.model.api.Api
import com.briterio.edition.model.database.entity.ItemLink
import com.google.gson.annotations.SerializedName

/**
 * A ticket the user added to the app; kept in the "global" database.
 */
@Entity(repositoryClass = TicketRepository::class)
class Ticket : BaseEntity {

    @PrimaryKey
    @Column
    @SerializedName("id")
    @JvmField
    var id_2: String? = null

    /**
     * A null id gives the text null, because toString works on a nullable reference.
     */
    override fun getId(): String = id_2.toString()

    @Column @JvmField var code: String? = null
    @Column @JvmField var email: String? = null

    /**
     * The ticket type's identifier, which gives the ticket its colours and images.
     */
    @Column @JvmField var identifier: String? = null

    @Column
    @SerializedName("type")
    @JvmField
    var code_type: String? = null

    @Column @SerializedName("hide_barcode") @JvmField var hideBarcode: Boolean = false
    @Column @SerializedName("show_code_time") @JvmField var showCodeTime: Boolean = false
    @Column @SerializedName("show_code_animation") @JvmField var showCodeAnimation: Boolean = false
    @Column @SerializedName("show_custom_description") @JvmField var showCustomDescription: Boolean = false

    /**
     * Written by the user on the device; a refresh from the server keeps it.
     */
    @Column @SerializedName("custom_description") @JvmField var customDescription: String? = null

    @Column @SerializedName("custom_data_list") @JvmField var customDataList: CustomData? = null
    @Column @SerializedName("custom_data_detail") @JvmField var customDataDetail: CustomData? = null

    /**
     * Computed from code_type on every read; it is not a column.
     */
    val type: TicketType
        get() = TicketType.from(code_type)

    class CustomData {
        var items: List<Item>? = null

        class Serializer : SerializableTextFieldType<CustomData>() {
            /**
             * Null text yields null from Gson.
             */
            override fun deserialize(value: String?): CustomData? = Api.getGson().fromJson(value, CustomData::class.java)

            /**
             * Anything other than CustomData is serialized as JSON null.
             */
            override fun serialize(obj: Any?): String = Api.getGson().toJson(obj as? CustomData)

            /**
             * Claims only the exact CustomData class, not its subclasses.
             */
            override fun canSerialize(clazz: Class<*>): Boolean = CustomData::class.java == clazz
        }
    }

    /**
     * One row of custom data: a label, its value and an optional link.
     */
    class Item {
        var title: String? = null
        var value: String? = null
        var link: ItemLink? = null
    }
}
