package com.cm.cmpush.objects

/**
 * Sealed, so every error subtype lives in this file and a when over it can be exhaustive.
 */
sealed class CMPushError(val message: String)
