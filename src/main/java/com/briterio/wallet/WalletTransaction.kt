/*
 * One line of a wallet's history, parsed from the service's JSON and stored as an ORM row tied to
 * its wallet through walletId.
 */
package com.briterio.wallet

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import com.google.gson.annotations.SerializedName

@Entity(repositoryClass = WalletTransactionRepository::class)
class WalletTransaction : BaseEntity {

    @PrimaryKey
    @Column
    @JvmField
    var id: String? = null

    override fun getId(): String = id.toString()

    /**
     * Set to the owning wallet's id whenever that wallet is stored, overwriting any parsed value;
     * deletes and the wallet's transactionList match on it.
     */
    @Column @JvmField var walletId: String? = null
    @Column @JvmField var title: String? = null
    @Column @JvmField var subtitle: String? = null
    @Column @JvmField var currency: String? = null
    @Column @SerializedName("total_price") @JvmField var totalPrice: String? = null

    /**
     * ISO 8601.
     */
    @Column @JvmField var time: String? = null

    /**
     * "subtract", "refund", "add" or "processing".
     */
    @Column @JvmField var type: String? = null
}
