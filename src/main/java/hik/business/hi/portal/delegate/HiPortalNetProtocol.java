/*
 * Network protocol for the server connection; AccountInfo defaults to HTTP.
 */
package hik.business.hi.portal.delegate;

public enum HiPortalNetProtocol {
    HTTP,
    HTTPS
}
