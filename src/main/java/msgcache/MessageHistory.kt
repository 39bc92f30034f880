/*
 * Keeps an in-memory list of conversation items in which a conversation id and type pair is meant
 * to appear once. Batches are merged in place: matching entries are overwritten, unknown ones
 * appended, and the list is re-sorted by the items' natural order.
 */
package msgcache

import app.im.ConversationItem

internal class MessageHistory {

    private val messages: ArrayList<ConversationItem> = arrayListOf()

    /**
     * Each new item replaces every entry with equal conversationId and type, or else is appended;
     * for example, old [a1, b2] merged with [a1', c3] gives [a1', b2, c3] before sorting.
     */
    private fun mergeMessages(newData: List<ConversationItem>, needSort: Boolean) {
        for (new in newData) {
            var isContained = false
            for ((pos, old) in messages.withIndex()) {
                if (new.conversationId == old.conversationId && new.type == old.type) {
                    isContained = true
                    messages[pos] = new
                }
            }
            if (!isContained) {
                messages.add(new)
            }
        }

        if (needSort) {
            messages.sort()
        }
    }

    fun loadHistory(history: List<ConversationItem>) {
        // An empty list takes the batch as given, unsorted and without de-duplication.
        if (messages.isEmpty()) {
            messages.addAll(history)
        } else {
            mergeMessages(history, true)
        }
    }

    fun getMessages(): List<ConversationItem> {
        return messages
    }

    fun indexOfMessage(data: ConversationItem): Int {
        return messages.indexOf(data)
    }

    fun addMessages(data: List<ConversationItem>) {
        mergeMessages(data, true)
    }

    fun removeMessageAt(index: Int) {
        messages.removeAt(index)
    }
}
