package app.network.api

import app.util.common.CookieJarHolder
import com.app.base.App
import com.appcore.data.services.ApiService
import com.lf.weather.annualring.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Builds a new Retrofit service on each call; type is the caller's service kind (only 2 is used).
class ServiceFactory(type: Int) {

    /**
     * Every call builds its own OkHttpClient, so services share no connection pool. Cookies come
     * from CookieJarHolder.
     */
    fun createService(): ApiService {
        val client = OkHttpClient.Builder()
            .cookieJar(CookieJarHolder.getCookieJar())
            .build()
        // Retrofit requires base_url to end in "/", because the paths such as "api/token" are
        // relative.
        return Retrofit.Builder()
            .baseUrl(App.getContext().getString(R.string.base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
