package app.di.definitions

import com.appcore.data.services.ApiService
import com.appcore.data.services.AuthRepository
import com.appcore.data.services.SettingsRepository
import com.appcore.data.services.UserRepository
import com.lorlavel.fgvvg.dfvbbm.bergfy.LoginViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

// Registers each type as a view-model factory definition in the module.
object NetworkModule : Lambda<Unit>(1), Function1<Module, Unit> {
    /**
     * Each block builds one definition per type and registers it with override disabled, so a
     * second definition for the same type in this module, or in one loaded alongside it, is
     * rejected instead of silently replacing the first.
     */
    override fun invoke(module: Module) {
        val viewModelFactory0 = ViewModelFactory
        // The two leading nulls leave the qualifier and scope unset, so this type is resolved by
        // its class alone.
        val definition0 = BeanDefinition<ApiService>(
            null, null, ApiService::class
        )
        definition0.definition = viewModelFactory0
        // Factory kind means each lookup runs the factory again and gets a new instance; nothing
        // here is shared the way a single definition would be.
        definition0.kind = Kind.Factory
        // The view-model flag is set only after the definition is declared; it marks the same
        // instance the module already holds, so the step still reaches the registered definition.
        module.declareDefinition(definition0, Options(override = false))
        definition0.setIsViewModel()

        val viewModelFactory1 = ViewModelFactory2
        val definition1 = BeanDefinition<UserRepository>(
            null, null, UserRepository::class
        )
        definition1.definition = viewModelFactory1
        definition1.kind = Kind.Factory
        module.declareDefinition(definition1, Options(override = false))
        definition1.setIsViewModel()

        val viewModelFactory2 = ViewModelFactory3
        val definition2 = BeanDefinition<AuthRepository>(
            null, null, AuthRepository::class
        )
        definition2.definition = viewModelFactory2
        definition2.kind = Kind.Factory
        module.declareDefinition(definition2, Options(override = false))
        definition2.setIsViewModel()

        val settingsRepositoryFactory = SettingsRepositoryFactory
        val settingsDefinition = BeanDefinition<SettingsRepository>(
            null, null, SettingsRepository::class
        )
        settingsDefinition.definition = settingsRepositoryFactory
        settingsDefinition.kind = Kind.Factory
        module.declareDefinition(settingsDefinition, Options(override = false))
        settingsDefinition.setIsViewModel()

        val viewModelFactory3 = ViewModelFactory4
        val definition3 = BeanDefinition<LoginViewModel>(
            null, null, LoginViewModel::class
        )
        definition3.definition = viewModelFactory3
        definition3.kind = Kind.Factory
        module.declareDefinition(definition3, Options(override = false))
        definition3.setIsViewModel()
    }
}
