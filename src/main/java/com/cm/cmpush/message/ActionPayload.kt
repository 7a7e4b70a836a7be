/*
 * Holds an action kind with its URL, page and postback data.
 */
package com.cm.cmpush.message

class ActionPayload(
    val action: ActionKind,
    val url: String,
    val page: String,
    val postbackdata: String
)
