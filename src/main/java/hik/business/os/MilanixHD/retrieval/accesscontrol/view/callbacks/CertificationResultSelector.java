/*
 * Lets a caller register a CertificationResultCallback and pick a CERTIFICATION_RESULT value, in
 * the same shape as AuthTypeSelector.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;

public interface CertificationResultSelector {
    void setCertificationCallback(CertificationResultCallback certificationCallback);

    void selectCertificationResult(CERTIFICATION_RESULT certificationResult);
}
