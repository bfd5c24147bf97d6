/*
 * Expandable list group of record search items, built only through a protected constructor that
 * passes null to the base.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.model;

import hik.business.os.MilanixHD.widget.expandablerecyclerview.models.ExpandableGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.RecordSearchItem;

public class TagSearchResult extends ExpandableGroup<RecordSearchItem> {

    protected TagSearchResult() {
        super(null);
    }

}
