/*
 * Holds process-wide settings, a project type and an integer mode, in one lazily created shared
 * instance that callers set and read through getInstance.
 */
package hik.business.os.MilanixMobile.core.access;

public class ProjectManager {
    private static ProjectManager instance;
    private ProjectType projectType=ProjectType.MILANIX;
    private int mode = 2;


    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static ProjectManager getInstance(){
        if(instance==null){
            instance=new ProjectManager();
        }
        return instance;
    }


    public void setMode(int mode){
        this.mode=mode;
    }

    public void setProjectType(ProjectType projectType) {
        this.projectType = projectType;
    }

    public ProjectType getProjectType() {
        return projectType;
    }

    public int getMode() {
        return mode;
    }
}
