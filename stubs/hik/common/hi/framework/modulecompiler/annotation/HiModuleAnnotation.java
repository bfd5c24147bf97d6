// Stand-in for the module framework's annotation (hik.common.hi.framework, outside code): names a
// module and the menus it gives; the generated HiModuleInfo$$HiProxy carries the same data.
package hik.common.hi.framework.modulecompiler.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface HiModuleAnnotation {
    String moduleName();

    String[] menuKey() default {};

    String[] menuImage() default {};

    String[] menuTabImage() default {};
}
