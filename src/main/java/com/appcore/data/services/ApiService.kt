/*
 * Retrofit declaration of the app's HTTP endpoints: paths are relative to the base_url that
 * ServiceFactory sets, every call is a suspend function, and each reply is parsed by Gson into an
 * ApiResponse carrying code, message and data.
 */
package com.appcore.data.services

import com.model.data.bean.AirQualityData
import com.network.http.response.AgreementItem
import com.network.http.response.ApiResponse
import com.weatherapp.data.model.FeedbackRequest
import com.weatherapp.data.model.LoginData
import com.weatherapp.data.model.WeatherData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    @GET("api/token")
    suspend fun getToken(@QueryMap params: Map<String, @JvmSuppressWildcards Any>, @Header("reqimei") reqimei: String): ApiResponse<LoginData>

    @GET("api/agreements")
    suspend fun getAgreementList(): ApiResponse<List<AgreementItem?>>

    @POST("api/sms")
    suspend fun sendSms(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @Query("phone") phone: String, @Query("from") from: String): ApiResponse<Any>

    /**
     * Phone and code travel as URL query parameters, not in a body, even though this is a POST.
     */
    @POST("api/login")
    suspend fun login(@Query("phone") phone: String, @Query("code") code: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): ApiResponse<LoginData>

    @GET("api/weather")
    suspend fun getWeather(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @QueryMap query: Map<String, @JvmSuppressWildcards Any>): ApiResponse<WeatherData>

    @GET("api/air")
    suspend fun query(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<AirQualityData>

    @POST("api/feedback")
    suspend fun feedback(@Body request: FeedbackRequest): ApiResponse<String>
}
