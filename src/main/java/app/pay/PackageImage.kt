package app.pay

/**
 * A parent-pay request from an H5 page: the package and its payment image as Base64 text.
 */
data class PackageImage(val packageId: String, val image: String)
