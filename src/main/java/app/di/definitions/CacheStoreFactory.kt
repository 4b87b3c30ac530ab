package app.di.definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.cache.impl.CacheStore
import app.data.cache.impl.source.CacheSource

/**
 * Koin single definition that builds a [CacheStore] from the scope's [CacheSource].
 */
object CacheStoreFactory: Function2<Scope, ParametersHolder, CacheStore> {
    /**
     * Resolves CacheSource from the given scope on each call; Koin throws if none is defined
     * there. Any parameters passed at injection are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CacheStore =
        CacheStore(
            cacheSource = scope.get<CacheSource>()
        )
}
