/*
 * Describes one cashless wallet both as the JSON the cashless service sends and as a row in the
 * ORM's wallet table, so Gson and WalletRepository share the same object. Transactions arrive in
 * transactions and are written as separate WalletTransaction rows keyed by walletId, which
 * transactionList maps back. Payment actions live in one text column through
 * PaymentActions.Serializer.
 */
package com.briterio.wallet

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.OneToMany
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.serializer.core.SerializableTextFieldType
import co.selrania.android.orm.type.ImageSet
import com.briterio.base.model.api.Api
import com.briterio.edition.model.database.entity.ItemLink
import com.google.gson.annotations.SerializedName

/**
 * A cashless wallet the user added to the app; kept in the "global" database.
 */
@Entity(repositoryClass = WalletRepository::class)
class Wallet : BaseEntity {

    @PrimaryKey
    @Column
    @JvmField
    var id: String? = null

    override fun getId(): String = id.toString()

    @Column @JvmField var code: String? = null

    /**
     * The ticket type's identifier, which gives the wallet its colours and image.
     */
    @Column @JvmField var identifier: String? = null
    @Column @JvmField var title: String? = null
    @Column @JvmField var subtitle: String? = null
    @Column @JvmField var balance: String? = null
    @Column @JvmField var currency: String? = null
    @Column @SerializedName("updated_at") @JvmField var updatedAt: String? = null
    @Column @SerializedName("sponsor_logo") @JvmField var sponsorLogo: ImageSet? = null
    @Column @SerializedName("payment_actions") @JvmField var paymentActions: PaymentActions? = null

    /**
     * As the service sends them; stored as WalletTransaction rows.
     */
    @JvmField var transactions: List<WalletTransaction>? = null

    @OneToMany(mappedBy = "walletId")
    @Transient
    @JvmField
    var transactionList: List<WalletTransaction>? = null

    class PaymentAction {
        var text: String? = null
        var link: ItemLink? = null
    }

    /**
     * Subclassing ArrayList fixes the element type in the superclass, so Gson can read a JSON
     * array into it from the plain class token.
     */
    class PaymentActions : ArrayList<PaymentAction>() {

        class Serializer : SerializableTextFieldType<PaymentActions>() {
            override fun deserialize(value: String?): PaymentActions? = Api.getGson().fromJson(value, PaymentActions::class.java)

            /**
             * A value that is not PaymentActions becomes null before toJson, which gives the text
             * "null"; deserialize turns that text back into null.
             */
            override fun serialize(obj: Any?): String = Api.getGson().toJson(obj as? PaymentActions)

            override fun canSerialize(clazz: Class<*>): Boolean = PaymentActions::class.java == clazz
        }
    }
}
