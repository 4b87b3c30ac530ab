// Stand-in for Koin 3's ParametersHolder: the Koin 2.0.1 DefinitionParameters under the newer name.
package org.koin.core.parameter

typealias ParametersHolder = DefinitionParameters
