/*
 * Holds one configuration entry with index, name, code, path, label and value, each written
 * through its own setter.
 */
package hik.business.os.MilanixMobile.core.model.control;

public class ConfigHolder{
    private int index;
    private String name;
    private String code;
    private String path;
    private String label;
    private String value;
    /**
     * Starts false, and nothing in this class sets it.
     */
    private boolean enabled=false;
    public void setIndex(int index) {
        this.index = index;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
