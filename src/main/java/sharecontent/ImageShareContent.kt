package sharecontent

import app.share.content.ShareData

/**
 * An image to share, as its bytes.
 */
class ImageShareContent(override val content: ByteArray) : ShareData<ByteArray>()
