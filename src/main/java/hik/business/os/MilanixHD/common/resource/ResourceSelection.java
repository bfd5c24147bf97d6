/*
 * Keeps one lazily created, process-wide list of selected resources, shared by the picker's
 * presenter and anyone holding the list from getSelected. The add methods skip items the list
 * already contains, so the list stays free of duplicates in insertion order. getSelected returns
 * the internal list itself, so callers that clear or fill it change the selection directly.
 */
package hik.business.os.MilanixHD.common.resource;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.List;

public class ResourceSelection {
    private static ResourceSelection instance;
    private List<CameraResource> selectedItems;

    private ResourceSelection(){
        selectedItems = new ArrayList<>();
    }

    public static ResourceSelection getInstance(){
        // Created on first use; it lives until the process ends, so selections persist between
        // dialogs unless cleared.
        if(instance == null){
            instance = new ResourceSelection();
        }
        return instance;
    }

    public void addItem(CameraResource item){
        if(!selectedItems.contains(item)){
            selectedItems.add(item);
        }
    }

    public void addItems(List<CameraResource> items){
        for(CameraResource item : items){
            if(!selectedItems.contains(item)){
                selectedItems.add(item);
            }
        }
    }

    public List<CameraResource> getSelected(){
        return selectedItems;
    }

    public void removeItem(CameraResource item){
        if(selectedItems.contains(item)){
            // remove deletes only the first match, which is enough because the add methods never
            // insert a duplicate.
            selectedItems.remove(item);
        }
    }

    public void removeItems(List<CameraResource> items){
        for(CameraResource item : items){
            if(selectedItems.contains(item)){
                selectedItems.remove(item);
            }
        }
    }

    public int size(){
        return selectedItems.size();
    }

    public void clear(){
        selectedItems.clear();
    }
}
