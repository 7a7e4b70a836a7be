package com.briterio.wallet.api.model

/**
 * The values the user typed for a validation request.
 */
class WalletRequest(val values: List<String>?)
