// InlineOnly is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.internal.InlineOnly

/**
 * Releases the read lock in finally, so it is freed even when action throws.
 */
@InlineOnly
inline fun <T> ReentrantReadWriteLock.read(action: () -> T): T {
    val read: Lock = this.readLock()
    read.lock()
    try {
        return action()
    } finally {
        read.unlock()
    }
}

@InlineOnly
inline fun <T> Lock.guarded(action: () -> T): T {
    lock()
    try {
        return action()
    } finally {
        unlock()
    }
}

/**
 * A thread cannot upgrade its read holds to the write lock, so unless it already owns the write
 * lock it first drops every read hold it has; for example, two holds mean two unlocks.
 */
@InlineOnly
inline fun <T> ReentrantReadWriteLock.write(action: () -> T): T {
    val read: Lock = this.readLock()
    val readHolds: Int
    if (this.writeHoldCount == 0) {
        readHolds = this.readHoldCount
        for (i in 0 until readHolds) {
            read.unlock()
        }
    } else {
        readHolds = 0
    }
    val write: Lock = this.writeLock()
    write.lock()
    try {
        return action()
    } finally {
        // Read holds are taken back before the write lock is released, which the lock allows as a
        // downgrade.
        for (i in 0 until readHolds) {
            read.lock()
        }
        write.unlock()
    }
}
