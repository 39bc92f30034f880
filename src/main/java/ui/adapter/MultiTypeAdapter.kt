package ui.adapter

/** The adapter the item delegates of this package register with: MultiType's own. */
typealias MultiTypeAdapter = com.drakeet.multitype.MultiTypeAdapter
