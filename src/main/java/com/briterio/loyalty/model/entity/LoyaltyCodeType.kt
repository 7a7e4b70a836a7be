/*
 * Lists the barcode kinds a loyalty code can use; qr is the fallback.
 */
package com.briterio.loyalty.model.entity

enum class LoyaltyCodeType {
    qr, aztec, code39, code93, code128, ean8, ean13, CUSTOM;

    companion object {
        fun from(value: String?): LoyaltyCodeType {
            return entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: qr
        }
    }
}
