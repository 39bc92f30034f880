/*
 * Always builds a CallViewModel for the given user, whatever modelClass asks for, and casts it to
 * T unchecked.
 */
package com.fentetia.call.pager.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentetia.im.data.bean.IMUserInfo
import viewmodel.CallViewModel

class AudioCallViewModelFactory(private val target: IMUserInfo) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CallViewModel(target) as T
    }
}
