/*
 * A Koin definition that constructs a new SettingsRepository each time it is invoked, taking
 * nothing from scope or parameters.
 */
package app.di.definitions

import com.appcore.data.services.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsRepositoryFactory: Function2<Scope, ParametersHolder, SettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsRepository = SettingsRepository()
}
