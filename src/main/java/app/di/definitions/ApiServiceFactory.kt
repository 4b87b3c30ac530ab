/*
 * A Koin definition that needs nothing from its scope or parameters: each invocation returns
 * ServiceFactory(2).createService(), which builds a new OkHttp client and Retrofit service.
 */
package app.di.definitions

import app.network.api.ServiceFactory
import com.appcore.data.services.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiServiceFactory: Function2<Scope, ParametersHolder, ApiService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiService =
        ServiceFactory(2).createService()
}
