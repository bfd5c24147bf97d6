/*
 * Expandable list group of face captures; the protected constructor passes null to the group base
 * class.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.model;

import hik.business.os.MilanixHD.widget.expandablerecyclerview.models.ExpandableGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceCapture;

public class VCASearchResult extends ExpandableGroup<FaceCapture> {
    protected VCASearchResult() {
        super(null);
    }
}
