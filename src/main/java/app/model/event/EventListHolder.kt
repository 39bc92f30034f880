package app.model.event

/**
 * Each list stays null until it is assigned, so callers must handle null apart from empty.
 */
class EventListHolder {
    var activeItems: List<EventItem>? = null
    var completedItems: List<EventItem>? = null
    var cancelledItems: List<EventItem>? = null
    var draftItems: List<EventItem>? = null
    var upcomingItems: List<EventItem>? = null
    var expiredItems: List<EventItem>? = null
    var archivedItems: List<EventItem>? = null
}
