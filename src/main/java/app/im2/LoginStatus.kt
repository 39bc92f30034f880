/*
 * Login progress posted by ImManager.login: LOGGING at start, then SUCCESS or FAILURE.
 */
package app.im2

enum class LoginStatus {
    LOGGING,
    SUCCESS,
    FAILURE,
}
