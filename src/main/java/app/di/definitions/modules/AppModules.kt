/*
 * Declares Koin modules: one registers six singletons, each built once on first request; the other
 * registers a view model whose constructor argument Koin resolves from loaded definitions.
 */
package app.di.definitions.modules

import app.data.core.components.AppSettings
import app.data.core.components.LocalStore
import app.data.core.components.RemoteStore
import app.network.weather.AppRepository
import app.data.core.components.support.DataSource
import app.service.core.components.control.ServiceController
import com.mvvm.feature.viewmodel.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Application-wide singletons
val appModule = module {

    single { DataSource() }
    single { AppRepository() }
    single { LocalStore() }
    single { RemoteStore() }
    single { AppSettings() }
    single { ServiceController() }
}

val viewModelModule = module {

    // get() resolves the constructor parameter's type, so that type must be defined in a loaded
    // module or creation fails at runtime.
    viewModel { FeedbackViewModel(get()) }
}
