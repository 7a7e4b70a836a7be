/*
 * One suggestion: its action kind, label, URL, page and postback data.
 */
package com.cm.cmpush.message

class SuggestedAction(val action: SuggestionActionKind, val label: String, val url: String, val page: String, val postbackdata: String) {

}
