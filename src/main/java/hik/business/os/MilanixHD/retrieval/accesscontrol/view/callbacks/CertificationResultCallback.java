/*
 * Callback invoked with a CERTIFICATION_RESULT value chosen or reported by a selector.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;

public interface CertificationResultCallback {
    void onCertificationResult(CERTIFICATION_RESULT certificationResult);
}
