/*
 * Maps menu icon names to the drawable names used instead.
 */
package com.briterio.base.tabs

internal val menuIconRemapping = mapOf("feed" to "newsfeed", "explore" to "map", "favourite" to "favorite", "friendfinder" to "pin", "radio" to "music", "profile" to "album")
