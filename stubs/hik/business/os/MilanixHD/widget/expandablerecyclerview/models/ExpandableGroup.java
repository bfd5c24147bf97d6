// Stand-in for the expandable list library's group model
// (hik.business.os.MilanixHD.widget.expandablerecyclerview.models.ExpandableGroup): a group holding its items.
package hik.business.os.MilanixHD.widget.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {
    private final List<T> items;

    public ExpandableGroup(List<T> items) {
        this.items = items;
    }
}
