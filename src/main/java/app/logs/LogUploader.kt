/*
 * Packs the app's xlog files into a zip and uploads it as one Observable chain built by
 * uploadLogs. On the I/O scheduler, the chain logs the process name and flushes the appender. It
 * then scans the log directory and completes without emitting if no file is found. Otherwise it
 * trims the list with FileSizeLimiter, zips it and switches to the upload, with results arriving
 * on the UI scheduler.
 */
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
import io.reactivex.rxjava3.core.Observable
import java.io.File

object LogUploader {

    private const val TAG = "LogUploader"

    private fun logDeviceInfoInternal() {
        Log.d(TAG, ProcessNameProvider.getProcessName(requireAppContext()))
    }

    private fun zipLogFilesInternal(files: List<File>, logZipFile: File) {
        val unzipDirPath = requireAppContext().getExternalFilesDir("")
            ?.parentFile
            ?.absolutePath
        ZipUtils.zip(files, logZipFile.absolutePath, unzipDirPath)
    }

    private fun createUploadSource(logZipFile: File, logFiles: List<File>): Observable<BaseResponse> {
        val uploadRepo = UploadRepository()
        return uploadRepo.uploadLogFile(logZipFile)
            .doOnNext {
                // Only after a successful response are the zipped log files passed to FileDeleter;
                // on error they are left in place, while the zip is deleted in both cases.
                FileDeleter().filter(logFiles)
                logZipFile.delete()
            }
            .doOnError {
                logZipFile.delete()
            }
    }

    fun uploadLogs(): Observable<BaseResponse> {
        val logsDirPath = requireAppContext().getExternalFilesDir("log")?.absolutePath
        // Without an external log directory nothing is scanned or zipped; Observable.empty() is returned
        // directly.
        if (logsDirPath.isNullOrEmpty()) {
            return Observable.empty()
        }

        val logsDirFile = File(logsDirPath).parentFile
        // The archive name is fixed when uploadLogs is called, not at subscription, and the file
        // is placed in the parent of the log directory.
        val logZipFile = File(logsDirFile, "log_${DateUtils.format(System.currentTimeMillis())}.zip")

        return Observable.just(logsDirPath)
            .subscribeOn(ioScheduler)
            .doOnNext {
                logDeviceInfoInternal()
                AppLogger.flushAppender()
            }
            .map { XlogFileScanner().listFiles(it) }
            .filter { it.isNotEmpty() }
            .map { FileSizeLimiter().filter(it) }
            .doOnNext { zipLogFilesInternal(it, logZipFile) }
            .flatMap { logFiles ->
                createUploadSource(logZipFile, logFiles)
            }
            .observeOn(uiScheduler)
    }

}
