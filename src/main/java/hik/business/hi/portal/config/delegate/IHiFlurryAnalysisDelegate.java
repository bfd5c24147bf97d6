package hik.business.hi.portal.config.delegate;

import hik.business.hi.portal.utils.FlurryAnalysisEnum;

/**
 * Reports portal events and tab selections to the host app's analytics.
 */
public interface IHiFlurryAnalysisDelegate {
    void IFlurryAnalysis(FlurryAnalysisEnum flurryAnalysisEnum);

    void IMainSelectedTab(String moduleName);
}
