/*
 * A titled group of DetailItem rows; tag holds the section heading.
 */
package app.comment

class DetailSection(var tag: String, var list: MutableList<DetailItem>)
