package app.logs

import app.extensions.ioScheduler
import app.extensions.requireAppContext
import app.extensions.uiScheduler
import app.net.BaseResponse
import app.upload.UploadRepository
import app.zip.DateUtils
import app.zip.ProcessNameProvider
import app.zip.ZipUtils
import com.tencent.mars.xlog.Log
import qk.i0_2
import java.io.File

object LogUploader {

    private const val TAG = "LogUploader"

    private fun logDeviceInfoInternal() {
        Log.d(TAG, ProcessNameProvider.getProcessName(requireAppContext()))
    }

    /**
     * Entry paths are taken relative to the parent of the external files directory; that path is
     * passed on even when it is null.
     */
    private fun zipLogFilesInternal(files: List<File>, logZipFile: File) {
        val unzipDirPath = requireAppContext().getExternalFilesDir("")
            ?.parentFile
            ?.absolutePath
        ZipUtils.zip(files, logZipFile.absolutePath, unzipDirPath)
    }

    private fun createUploadSource(logZipFile: File, logFiles: List<File>): i0_2<BaseResponse> {
        val uploadRepo = UploadRepository()
        return uploadRepo.uploadLogFile(logZipFile)
            .m2 {
                // This branch deletes both the source log files and the zip.
                FileDeleter().filter(logFiles)
                logZipFile.delete()
            }
            .k2 {
                // This branch deletes only the zip, so the source logs stay on disk.
                logZipFile.delete()
            }
    }

    fun uploadLogs(): i0_2<BaseResponse> {
        val logsDirPath = requireAppContext().getExternalFilesDir("log")?.absolutePath
        // Without an external log directory nothing is scanned or zipped; i0_2.s2() is returned
        // directly.
        if (logsDirPath.isNullOrEmpty()) {
            return i0_2.s2()
        }

        // The zip goes in the parent of the log directory, outside the directory being scanned.
        val logsDirFile = File(logsDirPath).parentFile
        val logZipFile = File(logsDirFile, "log_${DateUtils.format(System.currentTimeMillis())}.zip")

        return i0_2.K3(logsDirPath)
            .n6(ioScheduler)
            .m2 {
                logDeviceInfoInternal()
                // Runs before the scan, so the process-name line logged just above can be in the
                // zipped files.
                AppLogger.flushAppender()
            }
            .a4 { XlogFileScanner().listFiles(it) }
            .v2 { it.isNotEmpty() }
            .a4 { FileSizeLimiter().filter(it) }
            .m2 { zipLogFilesInternal(it, logZipFile) }
            .B2 { logFiles ->
                createUploadSource(logZipFile, logFiles)
            }
            .C4(uiScheduler)
    }

}
