/*
 * Builds Koin bean definitions by hand for an API service, three repositories and a login view
 * model, and ties each to a matching factory object. Because the object is a function over Module,
 * applying it to a module adds all five definitions in one call. Each block repeats the same
 * steps: create a definition keyed on the class, attach its factory, set the factory kind, declare
 * it, then flag it as a view model.
 */
package app.di.definitions

import com.appcore.data.services.ApiService
import com.appcore.data.services.AuthRepository
import com.appcore.data.services.SettingsRepository
import com.appcore.data.services.UserRepository
import com.lorlavel.fgvvg.dfvbbm.bergfy.LoginViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

// Registers each type as a view-model factory definition in the module.
object NetworkModule : Function1<Module, Unit> {
    /**
     * Mutates the given module in place and returns nothing.
     */
    override fun invoke(module: Module) {
        // The two null arguments leave the optional leading constructor slots unset, so the class
        // alone identifies this definition.
        val apiServiceDefinition = BeanDefinition<ApiService>(
            null, null, ApiService::class
        )
        apiServiceDefinition.definition = ApiServiceFactory
        // Factory kind makes Koin build a new instance on every resolution instead of caching one.
        apiServiceDefinition.kind = Kind.Factory
        // With override off, a second definition of the same type in this module is rejected
        // rather than silently replacing this one.
        module.declareDefinition(apiServiceDefinition, Options(override = false))
        // The view-model flag is set on the same definition object after it has been declared.
        apiServiceDefinition.setIsViewModel()

        val userRepositoryDefinition = BeanDefinition<UserRepository>(
            null, null, UserRepository::class
        )
        userRepositoryDefinition.definition = UserRepositoryFactory
        userRepositoryDefinition.kind = Kind.Factory
        module.declareDefinition(userRepositoryDefinition, Options(override = false))
        userRepositoryDefinition.setIsViewModel()

        val authRepositoryDefinition = BeanDefinition<AuthRepository>(
            null, null, AuthRepository::class
        )
        authRepositoryDefinition.definition = AuthRepositoryFactory
        authRepositoryDefinition.kind = Kind.Factory
        module.declareDefinition(authRepositoryDefinition, Options(override = false))
        authRepositoryDefinition.setIsViewModel()

        val settingsDefinition = BeanDefinition<SettingsRepository>(
            null, null, SettingsRepository::class
        )
        settingsDefinition.definition = SettingsRepositoryFactory
        settingsDefinition.kind = Kind.Factory
        module.declareDefinition(settingsDefinition, Options(override = false))
        settingsDefinition.setIsViewModel()

        val loginViewModelDefinition = BeanDefinition<LoginViewModel>(
            null, null, LoginViewModel::class
        )
        // LoginViewModel is the only type here that comes from outside the data services package.
        loginViewModelDefinition.definition = LoginViewModelFactory
        loginViewModelDefinition.kind = Kind.Factory
        module.declareDefinition(loginViewModelDefinition, Options(override = false))
        loginViewModelDefinition.setIsViewModel()
    }
}
