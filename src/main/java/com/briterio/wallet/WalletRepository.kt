/*
 * Gives the ORM a repository for Wallet rows on the given database manager.
 */
package com.briterio.wallet

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository

class WalletRepository(dbm: BaseDatabaseManager) : BaseRepository<Wallet>(dbm)
