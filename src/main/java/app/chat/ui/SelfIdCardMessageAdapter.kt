/*
 * Shows own user cards styled with isOur true, with no tap action.
 */
package app.chat.ui

import app.im.ImMessage

class SelfIdCardMessageAdapter (
    items: List<ImMessage>,
    binder: IdCardMessageBinder = IdCardMessageBinder(isOur = true, block = null)
) : SelfMessageAdapter<IdCardHolder>(items, binder)
