/*
 * Checks how AppRepository turns calls into ApiResult values. A known city gives Success, while a
 * non-OK reply or a thrown exception gives Error instead of escaping.
 */
package app.network.weather

import com.weatherapp.data.model.result.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testutil.AppTest

class AppRepositoryTest : AppTest() {
    private val repo = AppRepository()

    @Test
    fun weatherOfKnownCity() = runBlocking {
        val result = repo.getWeatherInfo(mapOf(), mapOf("cityId" to 101020100))
        assertEquals("上海", (result as ApiResult.Success).data!!.city)
    }

    @Test
    fun nonOkCodeAndFailureAreErrors() = runBlocking {
        val expired = repo.login(mapOf("token" to "unknown"), "13800138000", "1234")
        // A rejected token comes back as Error whose exception message is the reply text, not as
        // Success.
        assertEquals("token过期", (expired as ApiResult.Error).exception.message)
        assertTrue(repo.getWeatherInfo(mapOf(), mapOf("cityId" to 1)) is ApiResult.Error)
        // A header OkHttp cannot send makes the call throw.
        val failed = repo.getSMS(mapOf("token" to "过期"), "13800138000", "login")
        // The exception is wrapped in Error, keeping its original type.
        assertTrue((failed as ApiResult.Error).exception is IllegalArgumentException)
    }
}
