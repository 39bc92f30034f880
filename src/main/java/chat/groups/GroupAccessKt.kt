package chat.groups

import en.j_2
import en.k_2
import en.l_2
import ul.a1_2

/**
 * Receivers that are not l_2 throw UnsupportedOperationException instead of returning null.
 */
@a1_2(version = "1.2")
public fun k_2.getGroupByName(name: String): j_2? =
    ((this as? l_2)
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform."))
        .f(name)
