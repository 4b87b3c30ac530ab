/*
 * A Koin definition that creates a fresh UserRepository on every call, with no dependencies from
 * the scope.
 */
package app.di.definitions

import com.appcore.data.services.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryFactory: Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository = UserRepository()
}
