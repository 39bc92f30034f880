package ui.adapter

/** Picks the delegate of a one-to-many registration: MultiType's Linker. */
typealias Linker<T> = com.drakeet.multitype.Linker<T>
