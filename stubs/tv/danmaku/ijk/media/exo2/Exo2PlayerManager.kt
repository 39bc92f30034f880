// Stands in for GSYVideoPlayer's ExoPlayer kernel class (tv.danmaku.ijk.media.exo2), which Maven does not
// serve: the class the app registers with PlayerFactory.
package tv.danmaku.ijk.media.exo2

/**
 * Empty here; the real kernel drives ExoPlayer.
 */
class Exo2PlayerManager
