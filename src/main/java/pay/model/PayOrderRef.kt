/*
 * Pairs a package id with an outTradeNo, and either may be null.
 */
package pay.model

class PayOrderRef(val packageId: String?, val outTradeNo:String?)
