/*
 * Declares an empty final class with no members or behaviour.
 */
package cn.solbedor.mobile.permissions.explain;

public final class PermissionParse$$ExternalSyntheticBackport0 {
}
