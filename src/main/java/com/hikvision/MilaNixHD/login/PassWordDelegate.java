/*
 * Supplies the portal's password policy based on the project type and mode that login stored in
 * ProjectManager. For the ACCESS type or mode 2, passwords are 8 to 16 characters and each
 * modify-password string must pass InputValidator.isValidText. Otherwise the maximum is 32 and
 * every string is accepted.
 */
package com.hikvision.MilaNixHD.login;

import hik.business.hi.portal.base.InputValidator;
import hik.business.hi.portal.delegate.PasswordPolicy;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;

public class PassWordDelegate implements PasswordPolicy {
    @Override
    public int maxPassWordLength() {

        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS
                || ProjectManager.getInstance().getMode() == 2
                ){
        return 16;
    }else{
        return 32;
    }
    }

    @Override
    public int minPassWordLength() {
        return 8;
    }

    @Override
    public boolean validateModifyPasswordEachString(String s) {
            if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS
                    || ProjectManager.getInstance().getMode() == 2
                    ){
            return InputValidator.isValidText(s);
        }
        return true;
    }
}
