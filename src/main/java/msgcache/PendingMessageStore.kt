/*
 * Holds a list of pending messages plus the latest message per package id. Loaded pages are
 * inserted at the front, while single messages are appended at the end, and a refresh clears the
 * list first.
 */
package msgcache

import app.im.ImMessage

internal class PendingMessageStore {
    private val latestByPackage = hashMapOf<String, ImMessage>()
    private val messages = arrayListOf<ImMessage>()

    fun putLatest(packageId: String, msg: ImMessage) {
        latestByPackage[packageId] = msg
    }

    fun loadMessages(isRefresh: Boolean, msgs: List<ImMessage>): Int {
        if (isRefresh) {
            messages.clear()
        }
        // Inserting at index 0 places the loaded page before everything already held, keeping the
        // page's own order.
        messages.addAll(0, msgs)
        return msgs.size
    }

    fun addMessage(msg: ImMessage) {
        messages.add(msg)
    }

    fun clearMessages() {
        messages.clear()
    }

    fun getLatest(packageId: String): ImMessage? {
        return latestByPackage[packageId]
    }

    fun getMessageList(): ArrayList<ImMessage> {
        return messages
    }

    fun lastIndexOfMessage(msg: ImMessage): Int {
        return messages.lastIndexOf(msg)
    }

    /**
     * Returns the index the message had, or -1 when it was not found and nothing changed.
     */
    fun removeMessage(msg: ImMessage): Int {
        val indexOf = messages.indexOf(msg)
        if (indexOf != -1) {
            messages.removeAt(indexOf)
        }
        return indexOf
    }

    fun removeLatest(packageId: String) {
        latestByPackage.remove(packageId)
    }
}
