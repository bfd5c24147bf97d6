/*
 * Password strength levels, declared from weakest (DANGEROUS) to strongest (HIGH).
 */
package hik.business.hi.portal.delegate;

/**
 * 密码强度等级
 */
public enum HiPortalPasswordLevel {
    DANGEROUS,
    LOW,
    MEDIUM,
    HIGH
}
