/*
 * Carries an optional type, text and hint as Parcelable data so they can travel in Bundles and
 * Intents. The Parcel keeps no field names, so writeToParcel and the Creator must handle the three
 * strings in the same order, or the values come back swapped.
 */
package com.briterio.ticketscanner.api.model

import android.os.Parcel
import android.os.Parcelable

class TicketApiInput(
    val type: String?,
    val text: String?,
    val hint: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        dest.writeString(type)
        dest.writeString(text)
        dest.writeString(hint)
    }

    class Creator : Parcelable.Creator<com.briterio.ticketscanner.api.model.TicketApiInput> {
        override fun createFromParcel(parcel: Parcel) = com.briterio.ticketscanner.api.model.TicketApiInput(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<com.briterio.ticketscanner.api.model.TicketApiInput>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.briterio.ticketscanner.api.model.TicketApiInput> = Creator()
    }
}
