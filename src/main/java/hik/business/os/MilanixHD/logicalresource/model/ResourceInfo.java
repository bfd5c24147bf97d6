/*
 * Holds an integer code and a name, set only by the two-argument constructor; the empty
 * constructor leaves them at 0 and null.
 */
package hik.business.os.MilanixHD.logicalresource.model;

public class ResourceInfo {
    private int code;
    private String name;

    public ResourceInfo(){

    }
    public ResourceInfo(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
