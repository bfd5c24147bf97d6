package hik.business.os.MilanixMobile.core.model.interfaces;

/**
 * A user-defined event rule that the user can trigger by hand; shown by its name.
 */
public interface EventRule {
    String getName();
}
