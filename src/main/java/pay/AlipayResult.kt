/*
 * Reads the payment result map field by field; a null map or an absent key gives an empty status
 * and a null memo.
 */
package pay

/**
 * The map PayTask.payV2 answers with: resultStatus ("9000" paid, "8000" processing, "6001"
 * cancelled, ...), result and memo.
 */
class AlipayResult(private val raw: Map<*, *>?) {

    fun resultStatus(): String = raw?.get("resultStatus")?.toString().orEmpty()

    /**
     * An empty memo also reads as null.
     */
    fun memo(): String? = raw?.get("memo")?.toString()?.takeIf { it.isNotEmpty() }

    override fun toString(): String = "resultStatus={${resultStatus()}};memo={${memo()}};result={${raw?.get("result")}}"
}
