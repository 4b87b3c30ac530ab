/*
 * Keeps a CacheSource from its constructor and declares no other members.
 */
package app.data.cache.impl

import app.data.cache.impl.source.CacheSource

class CacheStore(private val cacheSource: CacheSource)
