/*
 * A Koin definition that builds a LoginViewModel around the AppRepository resolved from the same
 * scope, so AppRepository must be declared in a loaded module.
 */
package app.di.definitions

import app.network.weather.AppRepository
import com.lorlavel.fgvvg.dfvbbm.bergfy.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModelFactory: Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel =
        LoginViewModel(scope.get<AppRepository>())
}
