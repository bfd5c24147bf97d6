/*
 * Keeps one process-wide list of chosen cameras, reached through getInstance, with no duplicates.
 * Adds skip cameras already present by equals, and removals skip absent ones. Any code holding the
 * singleton sees and changes the same selection.
 */
package hik.business.os.MilanixHD.logicalresource.selection;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.List;

public class SelectionManager {
    private static SelectionManager instance;
    private List<CameraResource> selected = new ArrayList<>();

    /**
     * Creates the single instance on first call and returns that same object on every later call.
     */
    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    private SelectionManager() {

    }

    public void add(CameraResource camera) {
        if (!selected.contains(camera)) {
            selected.add(camera);
        }
    }

    public void addAll(List<CameraResource> cameras) {
        for (CameraResource camera : cameras) {
            if (!selected.contains(camera)) {
                selected.add(camera);
            }
        }
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it alter the selection
     * directly.
     */
    public List<CameraResource> getSelected() {
        return selected;
    }

    /**
     * One removal is enough because add and addAll never store a camera twice.
     */
    public void remove(CameraResource camera) {
        if (selected.contains(camera)) {
            selected.remove(camera);
        }
    }

    public void removeAll(List<CameraResource> cameras) {
        for (CameraResource camera : cameras) {
            if (selected.contains(camera)) {
                selected.remove(camera);
            }
        }
    }

    public int count() {
        return selected.size();
    }

    public void clear() {
        selected.clear();
    }
}
