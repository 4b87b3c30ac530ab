package app.util

object ErrorReporter {
    // No crash-report service is bundled here, so reports go nowhere.
    fun report(msg: String?) {
    }
}
