/*
 * One field the cashless service asks the user to fill in before it accepts a wallet code, carried
 * in WalletErrorResponse.inputs. It is Parcelable so it can travel in a Bundle; CREATOR rebuilds
 * it through Creator.
 */
package com.briterio.wallet.api.model

import android.os.Parcel
import android.os.Parcelable

class WalletApiInput(
    val type: String?,
    val text: String?,
    val hint: String?
) : Parcelable {
    /**
     * Nothing written holds a file descriptor or other special object, so the content flags are
     * zero.
     */
    override fun describeContents() = 0
    /**
     * Fields are written in declaration order and read back in the same order by createFromParcel;
     * reordering one side without the other swaps values silently.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        dest.writeString(type)
        dest.writeString(text)
        dest.writeString(hint)
    }

    class Creator : Parcelable.Creator<com.briterio.wallet.api.model.WalletApiInput> {
        /**
         * All three fields are nullable, so a null written by writeString comes back as null here.
         */
        override fun createFromParcel(parcel: Parcel) = com.briterio.wallet.api.model.WalletApiInput(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<com.briterio.wallet.api.model.WalletApiInput>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.briterio.wallet.api.model.WalletApiInput> = Creator()
    }
}
