/*
 * Keeps one ApiMetadata row per content type, keyed by the type, holding its date as text; set
 * replaces the row, and clear deletes it so getModificationDate returns null again.
 */
package com.briterio.base.model.provider

import com.briterio.base.model.database.ApiMetadata

/**
 * The change date up to which each content type was synced, so the next sync stops there.
 */
class ApiMetadataDataProvider : DBDataProvider() {

    private val repository get() = getRepository(ApiMetadata::class.java)

    fun getModificationDate(type: String): String? = repository.findById(type)?.modified

    fun setModificationDate(type: String, date: String) {
        repository.addOrReplace(ApiMetadata().also { it.type = type; it.modified = date })
    }

    fun clearModificationDate(type: String) {
        repository.deleteById(type)
    }

    fun deleteAll() {
        repository.deleteAll()
    }
}
