/*
 * Only the list UI type gives a list layout; every other value gives a grid.
 */
package com.briterio.albums.model

import com.briterio.albums.model.entity.Album

enum class AlbumLayoutType { Grid, List }

val Album.layoutType: AlbumLayoutType
    get() = if (uiType == Album.UITYPE_LIST) AlbumLayoutType.List else AlbumLayoutType.Grid
