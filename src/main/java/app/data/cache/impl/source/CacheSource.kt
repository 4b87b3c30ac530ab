/*
 * A class with no members, held by CacheBinding and CacheStore.
 */
package app.data.cache.impl.source

class CacheSource
