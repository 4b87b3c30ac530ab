/*
 * A memberless class that SettingsRepositoryFactory instantiates for Koin.
 */
package com.appcore.data.services

class SettingsRepository
