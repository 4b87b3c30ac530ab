/*
 * An empty class that takes no constructor arguments and has no members.
 */
package app.data.core.components

class RemoteStore
