/*
 * Shows own messages through CourseMsgDelegate built with block; no resend action is passed.
 */
package app.chat.ui

import app.im.ImMessage
import app.chat.CourseMessage

class SelfTextBlockAdapter(
    items: List<ImMessage>,
    block: (CourseMessage, ImMessage) -> Unit,
    binder: CourseMsgDelegate = CourseMsgDelegate(block)
) : SelfMessageAdapter<TextMessageHolder>(items, binder)
