package hik.business.os.MilanixMobile.core.access;

/**
 * ProjectManager starts out with MILANIX until setProjectType is called.
 */
public enum ProjectType {
    MILANIX,
    ACCESS,
    ISECUREVMS
}
