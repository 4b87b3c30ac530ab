package core.data.local.store.diary

import app.storage.common.KvStore
import app.util.common.gson

object DiaryRepository {
    private const val KEY = "diary_entries"

    fun getAll(): List<DiaryEntry> {
        val json = KvStore.getString(KEY) ?: return emptyList()
        // Reading an Array class gives typed DiaryEntry objects without a TypeToken.
        return gson.fromJson(json, Array<DiaryEntry>::class.java).toList()
    }

    // Adds a new entry (id 0) with the next id, or replaces the stored one with the same id.
    fun save(entry: DiaryEntry) {
        val all = getAll().toMutableList()
        // An id not in the store, 0 included, is treated as new and gets a fresh id.
        val index = all.indexOfFirst { it.id == entry.id }
        if (index >= 0) {
            all[index] = entry
        } else {
            // The next id is the largest plus one: ids 1, 2 and 5 give 6, and an empty store gives
            // 1. This sets the id on the caller's entry.
            entry.id = (all.maxOfOrNull { it.id } ?: 0) + 1
            all.add(entry)
        }
        // The whole list is rewritten on every save.
        KvStore.put(KEY, gson.toJson(all))
    }
}
