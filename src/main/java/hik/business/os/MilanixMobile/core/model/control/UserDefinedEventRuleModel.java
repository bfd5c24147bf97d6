package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOUserDefinedEventRule;

import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

/**
 * The app's model of a user-defined event rule; the name comes from the SDK type.
 */
public class UserDefinedEventRuleModel extends DOUserDefinedEventRule implements EventRule {
}
