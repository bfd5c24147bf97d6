/*
 * Client IP and type strings, returned by AlarmDetail.getClientInfo.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface ClientInfo {
    String getClientIP();

    String getClientType();
}
