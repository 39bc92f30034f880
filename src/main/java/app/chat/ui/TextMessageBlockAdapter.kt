/*
 * Other-side counterpart of SelfTextBlockAdapter, binding through CourseMsgDelegate into
 * TextMessageHolder rows.
 */
package app.chat.ui

import app.im.ImMessage
import app.chat.CourseMessage

class TextMessageBlockAdapter(
    items: List<ImMessage>,
    block: (CourseMessage, ImMessage) -> Unit,
    binder: CourseMsgDelegate = CourseMsgDelegate(block)
) : BaseMessageAdapter<TextMessageHolder>(items, binder)
