/*
 * One payment channel: pay reports through the callback; isAvailable says whether the channel can
 * be used.
 */
package pay

interface PayProvider<PayData> {

    fun pay(data: PayData, callback: PayCallback)

    fun isAvailable(): Boolean
}
