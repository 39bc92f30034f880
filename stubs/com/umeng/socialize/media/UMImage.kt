// Stand-in for Umeng Share (com.umeng.socialize, not served by Maven): an image to share, from a
// URL or from bytes.
package com.umeng.socialize.media

import android.content.Context

/**
 * Only a URL or bytes here; Umeng's UMImage also takes a file, bitmap or resource.
 */
class UMImage private constructor(val url: String?, val bytes: ByteArray?) {
    constructor(context: Context, url: String) : this(url, null)
    constructor(context: Context, bytes: ByteArray) : this(null, bytes)
}
