/*
 * Connection states that the IM SDK listener in ImManager posts to ImStatusStore.
 */
package app.im2

enum class ConnectStatus {
    CONNECTING,
    SUCCESS,
    FAILURE,
    KICKED_OFFLINE,
    USER_SIGNATURE_EXPIRED
}
