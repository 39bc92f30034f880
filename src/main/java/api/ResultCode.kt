/*
 * Keeps result codes as string constants, so callers must compare them as text.
 */
package api

/**
 * 返回结果 抽出
 **/
object ResultCode {
    const val CODE_000000 = "000000"
    const val CODE_100000 = "100000"
    const val CODE_100001 = "100001"
    const val CODE_200000 = "200000"
    const val CODE_401 = "401"
    const val CODE_MINUS_100 = "-100"
}
