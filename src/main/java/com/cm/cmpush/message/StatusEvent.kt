package com.cm.cmpush.message

/**
 * A status report about a message, sent to the server by CMPush.reportStatus.
 */
class StatusEvent(val reference: TypedReference)
