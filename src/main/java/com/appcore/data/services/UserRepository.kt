/*
 * Declares an empty class; UserRepositoryFactory creates it for Koin.
 */
package com.appcore.data.services

class UserRepository
