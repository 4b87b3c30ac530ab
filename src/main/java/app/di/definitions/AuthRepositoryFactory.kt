/*
 * A Koin definition that constructs a new AuthRepository on every invocation, needing nothing from
 * scope or parameters.
 */
package app.di.definitions

import com.appcore.data.services.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthRepositoryFactory: Function2<Scope, ParametersHolder, AuthRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository = AuthRepository()
}
