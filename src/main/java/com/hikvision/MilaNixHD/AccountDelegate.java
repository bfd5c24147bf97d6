package com.hikvision.MilaNixHD;

import com.milanix.sdk.error.ErrorInfo;
import com.hikvision.MilaNixHD.login.LoginInstance;

import hik.business.hi.portal.login.model.SavedUserEntry;
import hik.business.hi.portal.settings.account.delegate.IHiAccountDelegate;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.common.hi.framework.manager.HiError;
import hik.common.hi.framework.manager.HiErrorManager;

public class AccountDelegate implements IHiAccountDelegate {

    @Override
    public void deleteObserver() {

    }

    @Override
    public HiError changeUser(SavedUserEntry savedUserEntry) {
        String serverAddress = handleServerAddress(savedUserEntry.getServerAddress());
        int colonIndex = serverAddress.indexOf(":");
        String ip = colonIndex < 0 ? serverAddress : serverAddress.substring(0, colonIndex);
        String port = colonIndex < 0 ? "" : serverAddress.substring(colonIndex + 1);
        // Falls back to port 80 when there is no colon or the text after it is not a number.
        int nPort = 80;
        HiError error = null;
        try {
            nPort = Integer.parseInt(port);
        } catch (NumberFormatException e) {
        }

        // A false return from login means failure; the error then comes from HiErrorManager, and
        // its message is replaced by the text ErrorMessages derives from an ErrorInfo holding the
        // original code and message.
        if (!LoginInstance.getInstance().login(ip, nPort, savedUserEntry.getUserName(), savedUserEntry.getPassword(), savedUserEntry.getLoginParam())) {
            error = HiErrorManager.getLastError();
            error.setErrorMessage(ErrorMessages.getErrorMessage(new ErrorInfo(error.getErrorCode(), error.getErrorMessage())));
            return error;
        }
        // Reaching this line means login succeeded, so error is still null and null is the
        // no-error result.
        return error;
    }

    private String handleServerAddress(String serverAddress) {
        String handledServerAddress;
        // Only these two exact lowercase prefixes are stripped; any other text is returned
        // unchanged.
        if (serverAddress.startsWith("https://")) {
            handledServerAddress = serverAddress.substring("https://".length());
        } else if (serverAddress.startsWith("http://")) {
            handledServerAddress = serverAddress.substring("http://".length());
        } else {
            handledServerAddress = serverAddress;
        }
        return handledServerAddress;
    }

    @Override
    public void changeUserFailed() {

    }

    @Override
    public void changeUserSucess() {
        // Resets the stored auto-start view id and preview flag, then tells UpdateObservable's
        // observers that state has changed.
        LocalConfigImpl.getInstance().setAutoStartViewId("");
        LocalConfigImpl.getInstance().setAutoStartViewPreview(false);
        UpdateObservable.getInstance().notifyUpdate();
    }

    @Override
    public String getProduceName() {
        // Gives product name and software version joined by one space, or an empty string when no
        // server is held by the session.
        if (ServerSession.getInstance().getServer() != null) {
            return ServerSession.getInstance().getServer().getProduceName() + " " + ServerSession.getInstance().getServer().getSoftVersion();
        } else {
            return "";
        }
    }

}
