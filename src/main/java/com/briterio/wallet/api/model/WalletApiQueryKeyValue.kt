/*
 * One key and value of the query the cashless service sends with a validation request; that query
 * is passed back to the service when the user's input is submitted. It is Parcelable with a fixed
 * write-then-read order, and CREATOR is the static field Android reads to rebuild it.
 */
package com.briterio.wallet.api.model

import android.os.Parcel
import android.os.Parcelable

class WalletApiQueryKeyValue(
    val key: String,
    val value: String?
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Write order must match createFromParcel: key first, then value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        dest.writeString(key)
        dest.writeString(value)
    }

    class Creator : Parcelable.Creator<com.briterio.wallet.api.model.WalletApiQueryKeyValue> {
        /**
         * key is non-null in the constructor, so a parcel holding a null key throws here instead
         * of producing an object with a null key.
         */
        override fun createFromParcel(parcel: Parcel) = com.briterio.wallet.api.model.WalletApiQueryKeyValue(
            parcel.readString()!!,
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<com.briterio.wallet.api.model.WalletApiQueryKeyValue>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.briterio.wallet.api.model.WalletApiQueryKeyValue> = Creator()
    }
}
