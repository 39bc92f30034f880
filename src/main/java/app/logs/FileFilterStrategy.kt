package app.logs

import java.io.File

/**
 * Implementations may delete files from disk, not just drop them from the returned list.
 */
interface FileFilterStrategy {

    /**
     * 过滤文件
     *
     * @param original 原始文件列表，需要按照文件修改日期有序排列
     * @return  过滤后剩余的文件列表
     */
    fun filter(original: List<File>): List<File>
}
