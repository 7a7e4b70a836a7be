package com.cm.cmpush.objects

/**
 * Base of the SDK's errors; the message is what callers show or log.
 */
abstract class CMPushError(val message: String)
