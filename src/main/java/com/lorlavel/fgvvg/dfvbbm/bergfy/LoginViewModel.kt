/*
 * Runs the SMS and login requests through AppRepository on the main dispatcher and publishes
 * results as LiveData: success data goes to smsSent or loginResult, while either call's failure
 * message lands in the shared tokenError.
 */
package com.lorlavel.fgvvg.dfvbbm.bergfy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.weather.AppRepository
import com.weatherapp.data.model.LoginData
import com.weatherapp.data.model.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(private val repository: AppRepository) : ViewModel() {
    val loginResult = MutableLiveData<LoginData?>()
    /**
     * Shared by both requests, so an observer cannot tell from this value alone whether sending
     * the code or logging in failed.
     */
    val tokenError = MutableLiveData<String?>()
    val smsSent = MutableLiveData<Any?>()

    fun sendSms(params: Map<String, Any>, phone: String, from: String) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = repository.getSMS(params, phone, from)) {
                is ApiResult.Success -> smsSent.value = result.data
                is ApiResult.Error -> tokenError.value = result.exception.message
            }
        }
    }

    fun login(params: Map<String, Any>, phone: String, code: String) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = repository.login(params, phone, code)) {
                is ApiResult.Success -> loginResult.value = result.data
                is ApiResult.Error -> tokenError.value = result.exception.message
            }
        }
    }
}
