/*
 * Sends a FeedbackRequest through AppRepository on the main dispatcher and exposes the outcome as
 * read-only LiveData; observers get a string either way, so success and failure share one channel.
 */
package com.mvvm.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.weather.AppRepository
import com.weatherapp.data.model.FeedbackRequest
import com.weatherapp.data.model.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackViewModel(private val repository: AppRepository) : ViewModel() {
    /**
     * resultLiveData hands out this same object typed as LiveData, so only this class can set it.
     */
    private val result = MutableLiveData<String?>()

    fun resultLiveData(): LiveData<String?> = result

    // The server's answer on success, the error message otherwise.
    fun submitFeedback(request: FeedbackRequest) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val answer = repository.feedback(request)) {
                is ApiResult.Success -> result.value = answer.data
                is ApiResult.Error -> result.value = answer.exception.message
            }
        }
    }
}
