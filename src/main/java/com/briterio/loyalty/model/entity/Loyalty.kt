/*
 * Stores one loyalty card locally and receives it as JSON from the server; the entity is saved
 * through LoyaltyRepository. Gson fills the fields by their own names, except codeHidden, which is
 * read from "hide_code".
 */
package com.briterio.loyalty.model.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import com.briterio.loyalty.model.repository.LoyaltyRepository
import com.google.gson.annotations.SerializedName

@Entity(repositoryClass = LoyaltyRepository::class)
class Loyalty : BaseEntity {

    @Column
    @PrimaryKey
    @JvmField
    var id: String? = null
    /**
     * If id is null, Kotlin's toString() gives the text "null" rather than throwing.
     */
    override fun getId(): String = id.toString()

    @SerializedName("hide_code")
    @Column
    @JvmField
    var codeHidden: Boolean? = null

    @Column
    @JvmField
    var title: String? = null

    @Column
    @JvmField
    var subtitle: String? = null

    @Column
    @JvmField
    var code: String? = null

    @Column
    @JvmField
    var code_type: String? = null

    @Column
    @JvmField
    var identifier: String? = null

    @Column
    @JvmField
    var content: String? = null

    @Column
    @JvmField
    var description: String? = null

    @Column
    var updated_at: String = ""

    /**
     * Typed view over the stored code_type text. Reading it goes through LoyaltyCodeType.from, so
     * "EAN13" gives ean13, and null or an unknown value gives qr. Writing stores the enum name,
     * and null clears the column.
     */
    var codeType: LoyaltyCodeType?
        get() = LoyaltyCodeType.from(code_type)
        set(value) {
            code_type = value?.name
        }
}
