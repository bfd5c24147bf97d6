/*
 * Holds an object together with an integer index. Both are fixed at construction and only read
 * back through getters.
 */
package hik.business.os.MilanixHD.view.view;

public class ItemIndexPair {
    private Object item;
    private int index;

    public ItemIndexPair(Object item, int index) {
        this.item = item;
        this.index = index;
    }

    public Object getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }
}
