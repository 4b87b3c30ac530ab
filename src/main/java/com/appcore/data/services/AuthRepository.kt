/*
 * Declares a class with no members; AuthRepositoryFactory constructs it for Koin.
 */
package com.appcore.data.services

class AuthRepository
