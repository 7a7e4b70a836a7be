/*
 * Entity keyed by content type that holds one modified value per type, with a plain repository to
 * read and write it.
 */
package com.briterio.base.model.database

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.base.BaseRepository

/**
 * The newest change date synced of one content type.
 */
@Entity(repositoryClass = ApiMetadataRepository::class)
class ApiMetadata : BaseEntity {
    @PrimaryKey
    @Column
    var type: String? = null

    @Column
    var modified: String? = null

    /**
     * The type is the ORM id, so a null type throws here.
     */
    override fun getId() = type!!
}

class ApiMetadataRepository(dbm: BaseDatabaseManager) : BaseRepository<ApiMetadata>(dbm)
