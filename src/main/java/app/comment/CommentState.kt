/*
 * Marks a comment result as content, empty or error, carrying no data.
 */
package app.comment

sealed class CommentState {
    class Content(): CommentState()
    class Empty(): CommentState()
    class Error(): CommentState()
}
