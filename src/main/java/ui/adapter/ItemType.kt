package ui.adapter

import com.drakeet.multitype.Linker

/**
 * [clazz] 当前数据类型
 * [delegate] 当前数据类型的代理
 * [linker] 类型关联器
 */
data class ItemType<T>(val clazz: Class<out T>, val delegate: ItemDelegate<T, *>, val linker: Linker<T>) {

    /**
     * Prints "Type(...)" instead of the default data-class text; equals still compares all three
     * fields.
     */
    override fun toString(): String = "Type(clazz=$clazz, delegate=$delegate, linker=$linker)"
}
