package com.cm.cmpush.message

/**
 * What tapping a notification does: open the app, a url, or a page of the app.
 */
enum class ActionKind { OpenApp, OpenUrl, OpenAppPage }
