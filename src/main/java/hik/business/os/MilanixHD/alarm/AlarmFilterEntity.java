/*
 * Pairs an integer filter value with its display name, both set by the constructor.
 */
package hik.business.os.MilanixHD.alarm;

public class AlarmFilterEntity {
    public int value;
    public String name;

    public AlarmFilterEntity(int value, String name){
        this.value = value;
        this.name = name;
    }

}
