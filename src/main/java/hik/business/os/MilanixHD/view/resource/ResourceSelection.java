/*
 * Keeps a process-wide list of selected camera resources behind a lazily created singleton.
 * Callers add, remove and clear entries and read the same list back through getResources.
 */
package hik.business.os.MilanixHD.view.resource;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceSelection {
    private static ResourceSelection instance;

    private List<CameraResource> resources = new ArrayList<>();

    private ResourceSelection() {
        resources = new ArrayList<>();
    }

    public synchronized static ResourceSelection getInstance() {
        if (null == instance) {
            instance = new ResourceSelection();
        }

        return instance;
    }

    public void addResource(CameraResource resource) {
        resources.add(resource);
    }

    /**
     * Returns the live list, so changes made through it are seen by every holder of the singleton.
     */
    public List<CameraResource> getResources() {
        return resources;
    }

    public void removeResource(CameraResource resource) {
        Iterator<CameraResource> iterator = resources.iterator();
        while (iterator.hasNext()) {
            CameraResource r = iterator.next();
            // Matches by reference and removes every occurrence, since addResource accepts
            // duplicates.
            if (r == resource) {
                iterator.remove();
            }
        }
    }

    public void clear() {
        resources.clear();
    }
}
