/*
 * A plain key and value pair holding one labelled row of order detail.
 */
package app.comment

class DetailItem(val key: String, val value: String)
