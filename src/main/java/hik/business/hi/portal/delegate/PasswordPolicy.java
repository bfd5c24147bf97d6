/*
 * Host-supplied rules for a new password: length bounds and a content check.
 */
package hik.business.hi.portal.delegate;

/**
 * 新密码的规则（长度、字符）
 */
public interface PasswordPolicy {
    int maxPassWordLength();

    int minPassWordLength();

    boolean validateModifyPasswordEachString(String password);
}
