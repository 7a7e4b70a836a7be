package com.briterio.wallet.api.model

import com.google.gson.annotations.SerializedName

/**
 * A refused wallet code. With inputs, the code needs more from the user: those fields are asked
 * and sent back with the query.
 */
class WalletErrorResponse(
    @SerializedName("error_message") val errorMessage: String?,
    val inputs: ArrayList<WalletApiInput>?,
    val query: ArrayList<WalletApiQueryKeyValue>?
)
