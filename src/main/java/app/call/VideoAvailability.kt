/*
 * Pairs a remote user id with whether that user's video is available.
 */
package app.call

class VideoAvailability(val userId: String, val available: Boolean)
