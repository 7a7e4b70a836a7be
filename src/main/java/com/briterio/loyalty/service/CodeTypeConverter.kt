/*
 * Turns a LoyaltyCodeType into a ZXing BarcodeFormat. CUSTOM is drawn as a QR code, like qr. The
 * when has no else, so a new enum entry won't compile until a branch is added here.
 */
package com.briterio.loyalty.service

import com.briterio.loyalty.model.entity.LoyaltyCodeType
import com.google.zxing.BarcodeFormat

object CodeTypeConverter {
    fun makeBarcodeFormat(type: LoyaltyCodeType): BarcodeFormat {
        return when (type) {
            LoyaltyCodeType.qr -> BarcodeFormat.QR_CODE
            LoyaltyCodeType.CUSTOM -> BarcodeFormat.QR_CODE
            LoyaltyCodeType.aztec -> BarcodeFormat.AZTEC
            LoyaltyCodeType.code39 -> BarcodeFormat.CODE_39
            LoyaltyCodeType.code93 -> BarcodeFormat.CODE_93
            LoyaltyCodeType.code128 -> BarcodeFormat.CODE_128
            LoyaltyCodeType.ean8 -> BarcodeFormat.EAN_8
            LoyaltyCodeType.ean13 -> BarcodeFormat.EAN_13
        }
    }
}
