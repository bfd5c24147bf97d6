/*
 * Portal layout form, PHONE or PAD; PortalConfig defaults to PHONE.
 */
package hik.business.hi.portal.config;

/**
 * 门户界面形态：手机或平板
 */
public enum HiPortalUserInterfaceIdiom {
    PHONE,
    PAD
}
