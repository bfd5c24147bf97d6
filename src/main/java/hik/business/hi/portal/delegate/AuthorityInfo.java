package hik.business.hi.portal.delegate;

/**
 * What a login proves the account with: a password (PasswordAuthority2) or an auto-login token
 * (AutoLoginAuthority2).
 */
public abstract class AuthorityInfo {
}
