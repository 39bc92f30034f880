/*
 * Tells whether the calling process is the app's main process by finding its own pid in a list
 * from ActivityManager and comparing names. The running-process list is used first. When it is
 * null, the running-service list is used instead.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.mars.xlog.Log;

import java.util.List;

public class ProcessUtils {
    /**
     * Tag for the xlog messages written when a list is null.
     */
    private static final String TAG = "a";

    /**
     * 判断进程是不是主进程
     *
     * @return true: 是主进程; false:不是主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
        if (null != runningAppProcessInfos) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                // The main process carries the package name as its process name, so a process with
                // any other name gives false.
                if (appProcess.pid == myPid && packageName.equals(appProcess.processName)) {
                    return true;
                }
            }
        } else {
            Log.i(TAG, "isMainProcess get getRunningAppProcesses null");
            // Integer.MAX_VALUE asks for services without a practical count limit.
            List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(Integer.MAX_VALUE);
            if (runningServiceInfos == null) {
                Log.i(TAG, "isMainProcess get getRunningServices null");
                return false;
            }
            for (ActivityManager.RunningServiceInfo appProcess : runningServiceInfos) {
                // This branch compares the service's package, not a process name, so any of this
                // app's processes hosting a running service of the package matches.
                if (appProcess.pid == myPid &&
                        packageName.equals(appProcess.service.getPackageName())) {
                    return true;
                }
            }
        }
        // Reached when no entry matches, including when the list is empty.
        return false;
    }

}
