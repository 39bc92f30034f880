/*
 * Keeps a message only when its type is anything other than -1.
 */
package validation

import app.im.ImMessage

/**
 * Decides which incoming messages are passed on: those the app can classify.
 */
object MessageValidator {
    fun validate(message: ImMessage): Boolean = message.type != -1
}
