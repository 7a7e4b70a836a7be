/*
 * Wraps the single message ID that a delivery receipt reports.
 */
package com.cm.cmpush.message

class DeliveryReceipt(val messageId: String)
