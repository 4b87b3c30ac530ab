package app.di.definitions

import com.appcore.data.services.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelFactory2: Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository = UserRepository()
}
