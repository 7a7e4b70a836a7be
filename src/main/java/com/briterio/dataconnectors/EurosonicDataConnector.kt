package com.briterio.dataconnectors

/**
 * Type tags separating artist favorites from panel favorites.
 */
private const val TYPE_ARTISTS = "type-artist"
private const val TYPE_PANELS = "type-panel"
