/*
 * Keeps one process-wide list of selected facial match groups, created on the first getInstance
 * call and shared by the group picker and the add-person form. Entries are identified by name: add
 * skips a group whose name is already present, and remove deletes every entry with a matching
 * name.
 */
package hik.business.os.MilanixHD.me.addperson.collect;

import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectedPersonHolder {

    private List<FacialMatchGroup> persons = new ArrayList<>();
    private static SelectedPersonHolder instance;

    private SelectedPersonHolder(){

    }

    public static SelectedPersonHolder getInstance(){
        if(instance == null){
            instance = new SelectedPersonHolder();
        }
        return instance;
    }

    public void add(FacialMatchGroup group){
        for(FacialMatchGroup model : persons) {
            if(group.getName().equals(model.getName())){
                return;
            }
        }
        persons.add(group);
    }

    /**
     * No name check is made here, so duplicates in the argument are kept.
     */
    public void replaceAll(List<FacialMatchGroup> groups){
        persons.clear();
        persons.addAll(groups);
    }

    /**
     * Returns the live list, so changes made by callers alter the shared selection.
     */
    public List<FacialMatchGroup> getPersons(){
        return persons;
    }

    public void remove(FacialMatchGroup model){
        Iterator<FacialMatchGroup> iterator = persons.iterator();
        while(iterator.hasNext()){
            FacialMatchGroup localModel = iterator.next();
            if(model.getName().equals(localModel.getName())){
                iterator.remove();
            }
        }
    }

    public void clear() {
        persons.clear();
    }
}
