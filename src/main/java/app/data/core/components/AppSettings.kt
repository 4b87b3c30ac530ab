/*
 * Declares an empty class: no fields, methods or constructor parameters.
 */
package app.data.core.components

class AppSettings
