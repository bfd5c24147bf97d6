/*
 * A similarity score with two PersonInfo values, face info and person info.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface FaceMatchInfo {
    int getSimilarity();

    PersonInfo getFaceInfo();

    PersonInfo getPersonInfo();
}
