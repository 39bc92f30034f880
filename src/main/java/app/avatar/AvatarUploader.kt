/*
 * Turns a content Uri into an uploaded image. The Uri is resolved to a path, wrapped in a File,
 * compressed, and sent through UploadRepository, and the returned URL list is cut down to its
 * first entry. uploadAvatar then submits that URL to AccountRepository as the user's avatar and
 * caches it in TokenStore. getFirstUrl stops there and emits the URL itself.
 */
package app.avatar

import android.net.Uri
import app.account.AccountRepository
import app.auth.TokenStore
import app.extensions.compressFile
import app.extensions.getRealPath
import app.net.BaseResponse
import app.net.UrlBody
import request.ModifyAvatarRequest
import app.upload.UploadRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.io.File

class AvatarUploader {
    private val uploader = AccountRepository()
    private val localLoader = UploadRepository()

    /**
     * upload local path and uploads to server then set it as the avatar
     * */
    fun uploadAvatar(uri: Uri): Observable<BaseResponse> {
        // uri.getRealPath() runs as soon as this method is called, before anyone subscribes,
        // because Observable.just takes an already computed value; the later steps run once per
        // subscription.
        return Observable.just(uri.getRealPath())
            .map(PathToFile)
            .map(CompressFile)
            .flatMap {
                localLoader.uploadFile(it)
            }.map(FirstUrlMapper)
            .flatMap {
                val imageUrl = it
                // The user id is read from TokenStore only when this step runs, after the file
                // upload has finished.
                uploader.uploadAvatar(ModifyAvatarRequest(imageUrl, userId = TokenStore.userId))
                    .doOnNext(AvatarLoadCallback(imageUrl))
            }
    }

    /**
     * upload local path and return the image url
     * */
    fun getFirstUrl(uri: Uri, id: String): Observable<String> {
        return Observable.just(uri.getRealPath())
            .map(PathToFileForId)
            .map(CompressFileForId)
            .flatMap {
                localLoader.uploadFile(it)
            }
            .map(FirstUrlForId)
    }

    private object PathToFile : Function<String, File> {
        override fun apply(path: String): File {
            return File(path)
        }
    }

    private object CompressFile : Function<File, File> {
        override fun apply(sourceFile: File): File {
            return sourceFile.compressFile()
        }
    }

    /**
     * Only the first URL is kept; an empty list throws inside map, so the stream ends with an
     * error instead of emitting.
     */
    private object FirstUrlMapper : Function<List<UrlBody>, String> {
        override fun apply(t: List<UrlBody>): String {
            return t[0].url
        }
    }

    /**
     * Writes the URL to TokenStore.avatar for every response the avatar request emits, whatever
     * that response holds, before the subscriber receives it.
     */
    private class AvatarLoadCallback(private val imageUrl: String) : Consumer<BaseResponse> {
        override fun accept(t: BaseResponse) {
            TokenStore.avatar = imageUrl
        }
    }

    private object PathToFileForId : Function<String, File> {
        override fun apply(path: String): File {
            return File(path)
        }
    }

    private object CompressFileForId : Function<File, File> {
        override fun apply(sourceFile: File): File {
            return sourceFile.compressFile()
        }
    }

    private object FirstUrlForId : Function<List<UrlBody>, String> {
        override fun apply(t: List<UrlBody>): String {
            return t[0].url
        }
    }
}
