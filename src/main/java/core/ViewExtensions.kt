package core

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.rxjava3.core.Observable

/**
 * View 点击事件的 Observable 扩展。
 */
@CheckResult
fun View.clicks(): Observable<Unit> = ViewClickObservable(this)
