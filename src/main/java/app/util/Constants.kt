/*
 * Constants has a private constructor and adds nothing to BaseConstants.
 */
package app.util

class Constants private constructor() : BaseConstants()
