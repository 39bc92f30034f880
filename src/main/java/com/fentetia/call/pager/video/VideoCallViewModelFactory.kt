package com.fentetia.call.pager.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentetia.im.data.bean.IMUserInfo
import app.viewmodel.VideoCallViewModel

class VideoCallViewModelFactory(private val target: IMUserInfo) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a VideoCallViewModel for target. The unchecked cast fails
     * when another class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VideoCallViewModel(target) as T
    }
}
