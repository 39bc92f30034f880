package core

import android.view.View
import qk.i0_2

/**
 * View 点击事件的 Observable 扩展。
 */
@get:j.j_2
val View.clicks: i0_2<Unit>
    get() = ViewClickObservable(this)
