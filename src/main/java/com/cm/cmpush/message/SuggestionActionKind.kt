package com.cm.cmpush.message

/**
 * What a suggestion button does; Reply only sends its postback data back to the server.
 */
enum class SuggestionActionKind { OpenUrl, OpenAppPage, Reply }
