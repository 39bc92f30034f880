/*
 * Holds seven nullable DictItem lists, each set on its own, and each stays null until it is
 * assigned.
 */
package app.model.event

class EventListHolder {
    var activeItems: List<DictItem>? = null
    var completedItems: List<DictItem>? = null
    var cancelledItems: List<DictItem>? = null
    var draftItems: List<DictItem>? = null
    var upcomingItems: List<DictItem>? = null
    var expiredItems: List<DictItem>? = null
    var archivedItems: List<DictItem>? = null
}
