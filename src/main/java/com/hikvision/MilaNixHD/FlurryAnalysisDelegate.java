/*
 * Translates portal analytics requests into events logged through FlurryHelper, which takes the
 * core module's own FlurryAnalysisEnum rather than the portal's enum of the same simple name.
 * IFlurryAnalysis matches the two enums by their string form, and IMainSelectedTab maps a selected
 * main-menu module name to a tab-click event.
 */
package com.hikvision.MilaNixHD;

import hik.business.hi.portal.config.delegate.IHiFlurryAnalysisDelegate;
import hik.business.hi.portal.utils.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

public class FlurryAnalysisDelegate implements IHiFlurryAnalysisDelegate {

    @Override
    public void IFlurryAnalysis(FlurryAnalysisEnum flurryAnalysisEnum) {
        String enumName = flurryAnalysisEnum.toString();
        // Linear search over the core enum; a portal value with no same-named core constant logs
        // nothing, and the break stops at the first match.
        for (hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum flurryType : hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum.values()) {
            if (enumName.equals(flurryType.toString())) {
                FlurryHelper.logEvent(flurryType);
                break;
            }
        }
    }

    @Override
    public void IMainSelectedTab(String moduleName) {
        // A null name is rejected here because switching on a null String would throw
        // NullPointerException.
        if (moduleName == null) {
            return;
        }
        hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum flurryAnalysisEnum = null;
        switch (moduleName) {
            case "os_hcm_HDMenu_View":
                flurryAnalysisEnum = hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum.CLICKTABBAR_VIEW;
                break;
            case "os_hcm_HDMenu_LogicalResource":
                flurryAnalysisEnum = hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum.CLICKTABBAR_LOGICALVIEW;
                break;
            case "os_hcm_HDMenu_Alarm":
                flurryAnalysisEnum = hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum.CLICKTABBAR_ALARM;
                break;
            case "os_hcm_HDMenu_Retrieve":
                flurryAnalysisEnum = hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum.CLICKTABBAR_INVESTIGATION;
                break;
            case "os_hcm_HDMenu_VideoAnalysis":
                flurryAnalysisEnum = hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum.CLICKTABBAR_BI;
                break;
            // Any other module name returns without logging, so only the five listed menu modules
            // produce an event.
            default:
                return;
        }
        FlurryHelper.logEvent(flurryAnalysisEnum);
    }

}
