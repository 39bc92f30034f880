// Stand-in for Umeng Share (com.umeng.socialize, not served by Maven): a web link to share.
package com.umeng.socialize.media

class UMWeb(val url: String) {
    var title: String? = null
    var thumb: UMImage? = null
    var description: String? = null
}
