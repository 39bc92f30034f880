package core

import android.app.Activity
import app.extensions.runOnMainThread
import java.lang.ref.WeakReference

/**
 * 跟踪应用中的所有 Activity。
 *
 * 管理活动列表、引用和前台状态，用于应用生命周期管理。
 */
object ActivityTracker {

    private val activities = arrayListOf<Activity>()

    private var topActivityRef: WeakReference<Activity>? = null

    var inForeground = false
        private set

    private var startedCount = 0

    private var configChanging = false

    /**
     * 添加 Activity 到 Activity 列表中，并记录顶层 Activity。
     *
     * @param activity 当前活动的 Activity 实例。
     */
    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
        // Clearing the old reference makes anyone still holding the previous topActivity read
        // null; the previous activity itself stays in the list.
        topActivityRef?.clear()
        topActivityRef = WeakReference(activity)
    }

    /**
     * 判断 Activity 列表中是否存在指定类型的 Activity。
     *
     * @param clazz Activity 类型。
     * @return 如果存在返回 true，否则返回 false。
     */
    fun hasActivity(clazz: Class<*>): Boolean {
        // Exact class match, so subclasses of clazz do not count, unlike finishActivitiesOf, which
        // uses isInstance.
        return activities.any { it::class.java == clazz }
    }

    /**
     * 投递任务关闭所有 Activity。
     */
    fun finishAll() {
        runOnMainThread {
            // The list only shrinks when removeActivity is called for each activity, so a copy is
            // walked.
            activities.toList().forEach { it.finish() }
        }
    }

    /**
     * 当前顶层 Activity 的弱引用。
     */
    val topActivity: WeakReference<Activity>?
        get() = topActivityRef

    /**
     * 关闭指定 Activity 及其之上的所有 Activity。
     *
     * @param clazz Activity 类型。
     */
    fun finishActivitiesOf(clazz: Class<*>) {
        // 找到列表中第一个 clazz 类型的 Activity，关闭它及其后的所有 Activity。
        var targetIndex = -1
        // isInstance matches subclasses too, and the earliest-added match sets the cut point. With
        // [A, B, C, D] and B matching, B, C and D are finished.
        for (i in activities.indices) {
            if (clazz.isInstance(activities[i])) {
                targetIndex = i
                break
            }
        }
        if (targetIndex == -1) {
            return
        }
        // Nothing is removed here; entries leave the list only through removeActivity.
        for (i in targetIndex until activities.size) {
            val activity = activities[i]
            activity.finish()
        }
    }

    /**
     * 在 Activity 开始生命周期时调用，管理 Activity 启动状态，处理应用是否进入前台的状态。
     */
    fun onActivityStarted() {
        // startedCount is the number of started activities; reaching 0 in onActivityStopped marks
        // the app as in the background, unless a configuration change is restarting it.
        startedCount++
        // 应用启动或从后台回来时的首个 Activity 会将 inForeground 置为 true；配置变更时它一直为 true。
        if (startedCount == 1 && !configChanging) {
            inForeground = true
        }
        configChanging = false
    }

    /**
     * 在 Activity 停止生命周期时调用，管理 Activity 停止状态，处理应用是否退入后台的状态。
     *
     * @param activity 停止的 Activity 实例。
     */
    fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0 && !activity.isChangingConfigurations) {
            inForeground = false
        }
        // Remembered so the next onActivityStarted can tell a configuration-change restart apart
        // from returning from the background.
        configChanging = activity.isChangingConfigurations
    }

    /**
     * 从 Activity 列表中移除指定的 Activity。
     *
     * @param activity 要移除的 Activity 实例。
     */
    fun removeActivity(activity: Activity) {
        if (activities.contains(activity)) {
            activities.remove(activity)
        }
    }
}
