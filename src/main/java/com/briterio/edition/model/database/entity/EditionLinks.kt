package com.briterio.edition.model.database.entity

/**
 * The edition's links to its pages elsewhere.
 */
data class EditionLinks(@JvmField var instagram_user: String? = null)
