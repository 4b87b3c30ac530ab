/*
 * Builds a CacheBinding for Koin by resolving a CacheSource from the calling scope; the passed
 * parameters are not used.
 */
package app.di.definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.cache.impl.CacheBinding
import app.data.cache.impl.source.CacheSource

object CacheBindingFactory: Function2<Scope, ParametersHolder, CacheBinding> {
    /**
     * The scope must have a CacheSource definition, or scope.get fails before any CacheBinding is
     * created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CacheBinding =
        CacheBinding(
            cacheSource = scope.get<CacheSource>()
        )
}
