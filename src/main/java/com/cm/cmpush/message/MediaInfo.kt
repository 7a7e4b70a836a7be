/*
 * Describes a media attachment by its URI and MIME type.
 */
package com.cm.cmpush.message

class MediaInfo(mediaName: String, val mediaUri: String, val mimeType: String)
