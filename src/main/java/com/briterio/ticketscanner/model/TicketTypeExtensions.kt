package com.briterio.ticketscanner.model

import com.briterio.ticket.TicketType
import com.google.zxing.BarcodeFormat

fun TicketType.asBarcodeFormat(): BarcodeFormat = BarcodeFormat.valueOf(name)
