package com.briterio.edition.model.database.entity

/**
 * The "tags" list of an API item.
 */
class Tags : ArrayList<ApiTag>()
