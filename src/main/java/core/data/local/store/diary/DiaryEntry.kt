package core.data.local.store.diary

// date is [year, month, day]; id 0 marks an entry not saved yet.
class DiaryEntry(
    var id: Long = 0,
    var date: IntArray? = null,
    var content: String = ""
)
