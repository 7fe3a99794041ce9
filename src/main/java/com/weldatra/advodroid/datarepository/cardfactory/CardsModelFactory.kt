package com.weldatra.advodroid.datarepository.cardfactory

import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import javax.inject.Inject

/**
 * Counterpart of CacheCardsModelFactory over the application database, handed to the channel
 * and feed repositories.
 */
class CardsModelFactory @Inject constructor(
    val database: ApplicationDataBase,
    val programDataCacheManager: ProgramDataCacheManager
)
