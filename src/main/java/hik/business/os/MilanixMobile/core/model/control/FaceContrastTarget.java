package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOFaceContrastTarget;

import hik.business.os.MilanixMobile.core.model.interfaces.FaceRectProvider;

/**
 * Target info
 */

public class FaceContrastTarget extends DOFaceContrastTarget implements FaceRectProvider {
}
