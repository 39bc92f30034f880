package app.chat.ui

import app.im.ImMessage

/**
 * Shows other-side image messages; imageClick receives the message whose image was tapped.
 */
class ImageMessageAdapter(
    items: List<ImMessage>,
    imageClick: (ImMessage) -> Unit,
    binder: ImageMessageBinder = ImageMessageBinder(isOur = false, imageClick)
) : BaseMessageAdapter<ImageMessageHolder>(items, binder)
