/*
 * The role is global mutable state; BuglyHelper reads it once to choose its app ID.
 */
package core

/**
 * 当前用户角色（TEACHER/USER），默认为普通用户。
 */
object RoleStore {
    var role: UserRole = UserRole.USER
}
