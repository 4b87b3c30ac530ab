/*
 * Declares a class with no fields, methods or constructor parameters.
 */
package app.data.core.components

class LocalStore
