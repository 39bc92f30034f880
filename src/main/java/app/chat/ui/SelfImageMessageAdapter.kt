/*
 * Shows own image messages; imageClick handles taps and resendBlock goes to SelfMessageAdapter.
 */
package app.chat.ui

import app.im.ImMessage

class SelfImageMessageAdapter(
    items: List<ImMessage>,
    imageClick: (ImMessage) -> Unit,
    binder: ImageMessageBinder = ImageMessageBinder(isOur = true, imageClick),
    resendBlock: (ImMessage) -> Unit
) : SelfMessageAdapter<ImageMessageHolder>(items, binder, resendBlock)
