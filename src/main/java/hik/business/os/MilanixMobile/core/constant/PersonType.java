package hik.business.os.MilanixMobile.core.constant;

/**
 * Person identity: normal (SDK code 0), super (1), delayed (2).
 */
public enum PersonType {
    PERSON_NORMAL,
    PERSON_SUPER,
    PERSON_DELAY
}
