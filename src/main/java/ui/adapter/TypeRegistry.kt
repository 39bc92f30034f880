/*
 * Contract for registering ItemType entries and looking them up by index or by class.
 */
package ui.adapter

interface TypeRegistry {

    val size: Int

    fun <T> register(type: ItemType<T>)

    fun indexOf(clazz: Class<*>): Int

    fun contains(clazz: Class<*>): Boolean

    fun <T> getType(index: Int): ItemType<T>
}
