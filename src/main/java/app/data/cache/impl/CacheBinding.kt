/*
 * Wraps a CacheSource given at construction and declares no other members.
 */
package app.data.cache.impl

import app.data.cache.impl.source.CacheSource

class CacheBinding(private val cacheSource: CacheSource)
