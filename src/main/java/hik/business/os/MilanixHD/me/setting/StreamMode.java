/*
 * Holds a stream option's display name and its selected flag. StreamTypeFragment keeps exactly one
 * option selected.
 */
package hik.business.os.MilanixHD.me.setting;

public class StreamMode {
    private boolean selected;
    private String name;

    public StreamMode(String name, boolean isSelected) {
        this.name = name;
        this.selected = isSelected;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public boolean isSelected() {
        return selected;
    }

}
