/*
 * Wraps four remote calls (SMS code request, weather query, login and feedback submission) as
 * ApiResult values for coroutine callers. Each public suspend method passes its private worker to
 * safeApiCall. The worker builds a fresh service from ServiceFactory(2), makes one request, and
 * turns the response code into Success carrying the data or Error wrapping an IOException. The
 * repository holds no fields, so calls share no state.
 */
package app.network.weather

import android.util.Log
import app.network.api.ServiceFactory
import app.util.ErrorReporter
import app.util.safeApiCall
import com.weatherapp.data.model.FeedbackRequest
import com.weatherapp.data.model.LoginData
import com.weatherapp.data.model.WeatherData
import com.weatherapp.data.model.result.ApiResult
import java.io.IOException

class AppRepository {

    suspend fun getSMS(headers: Map<String,Any>, phone: String, from: String): ApiResult<Any?> = safeApiCall {
        requestSMS(headers,phone,from)
    }

    private suspend fun requestSMS(headers: Map<String,Any>, phone: String, from: String): ApiResult<Any> {
        // A new service is created on every request; nothing is cached between calls.
        val apiService = ServiceFactory(2).createService()

        val smsResponse = apiService.sendSms(headers,phone,from)
        // Only a code of exactly 200 counts as success, so a 201 or 204 response still becomes an
        // Error.
        return if (smsResponse.code == 200) {
            ApiResult.Success(smsResponse.data)
        } else {
            ApiResult.Error(IOException(smsResponse.message.toString()))
        }
    }

    suspend fun getWeatherInfo(headers: Map<String,Any>, map: Map<String,Any>): ApiResult<WeatherData> = safeApiCall {
        getWeather(headers,map)
    }

    private suspend fun getWeather(headers: Map<String,Any>, query: Map<String,Any>): ApiResult<WeatherData> {
        val apiService = ServiceFactory(2).createService()

        val weatherResponse = apiService.getWeather(headers,query)
        // Logs the response code at error level on every response, whether or not it succeeded.
        Log.e("天气数据","获取数据${weatherResponse.code}")
        return if (weatherResponse.code == 200) {
            ApiResult.Success(weatherResponse.data)
        } else {
            // Of the four requests, only the weather request reports failures to ErrorReporter;
            // the others only return the Error.
            ErrorReporter.report(weatherResponse.message)
            // The server message is appended with no separator, so the text runs straight on from
            // "Failed to get weather".
            ApiResult.Error(IOException("Failed to get weather"+weatherResponse.message))
        }
    }

    suspend fun login(map: Map<String,Any>, phone: String, code: String): ApiResult<LoginData> = safeApiCall {
        requestLogin(map,phone,code)
    }

    private suspend fun requestLogin(headers: Map<String,Any>, phone: String, smsCode: String): ApiResult<LoginData> {
        val apiService = ServiceFactory(2).createService()

        // The service takes phone and code first and headers last; the map given to login is
        // passed here as the headers.
        val loginResponse = apiService.login(phone, smsCode,headers)
        return if (loginResponse.code == 200) {
            ApiResult.Success(loginResponse.data)
        } else {
            ApiResult.Error(IOException(loginResponse.message.toString()))
        }
    }

    suspend fun feedback(bean: FeedbackRequest): ApiResult<String> = safeApiCall {
        requestFeedback(bean)
    }

    private suspend fun requestFeedback(request: FeedbackRequest): ApiResult<String> {
        val apiService = ServiceFactory(2).createService()

        val feedbackResponse = apiService.feedback(request)
        return if (feedbackResponse.code == 200) {
            ApiResult.Success(feedbackResponse.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback"+feedbackResponse.message))
        }
    }
}
