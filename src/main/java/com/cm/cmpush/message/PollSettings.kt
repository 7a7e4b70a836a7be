package com.cm.cmpush.message

/**
 * Polling window for pending messages: poll every pollInterval seconds for pollDays days counted
 * from startTime (epoch milliseconds).
 */
class PollSettings(val pollInterval: Long, val pollDays: Int, val startTime: Long)
