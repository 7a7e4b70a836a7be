/*
 * Turns a ticket's type text into a barcode kind; for example, lowercase aztec gives AZTEC.
 */
package com.briterio.ticket

/**
 * The barcode kind a ticket's code is shown as; the names follow zxing's BarcodeFormat.
 */
enum class TicketType {
    /**
     * These entry names are what from() compares against.
     */
    QR_CODE, AZTEC, CODE_39, CODE_128, EAN_13, PDF_417, DATA_MATRIX;

    companion object {
        /**
         * Case-insensitive; null or unknown values give QR_CODE.
         */
        fun from(value: String?): TicketType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: QR_CODE
    }
}
