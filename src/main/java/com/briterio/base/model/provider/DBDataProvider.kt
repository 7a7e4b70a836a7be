/*
 * Hands subclasses the repository of an entity class from the DatabaseStorage of the context set
 * in onCreate, so getRepository must not be called before onCreate.
 */
package com.briterio.base.model.provider

import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.base.BaseRepository
import com.briterio.base.model.database.DatabaseStorage

/**
 * A provider of content stored in the database of the selected edition and locale.
 */
abstract class DBDataProvider : DataProvider() {

    fun <T : BaseEntity> getRepository(clazz: Class<T>): BaseRepository<T> = DatabaseStorage[context].getRepository(clazz)
}
