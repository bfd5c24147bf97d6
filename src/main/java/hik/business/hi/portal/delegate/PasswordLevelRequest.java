package hik.business.hi.portal.delegate;

/**
 * 密码强度查询请求
 */
public class PasswordLevelRequest {
}
