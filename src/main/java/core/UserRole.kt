package core

/**
 * 用户角色枚举。
 */
enum class UserRole {
    /** 教师。 */
    TEACHER,
    /** 普通用户。 */
    USER
}
