/*
 * Bundles a message's text, optional media, suggestions and optional action.
 */
package com.cm.cmpush.message

class RichMessage(val title: String?, val body: String, val messageId: String, val media: MediaInfo?, val suggestions:Array<SuggestedAction>, val action: ActionPayload?)
