/*
 * Declares a class with no members or constructor parameters.
 */
package app.service.core.components.control

class ServiceController
