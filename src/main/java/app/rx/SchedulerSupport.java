/*
 * Marks constructors, methods or types with a string naming a scheduler, kept at runtime so
 * reflection can read it. The constants are the usual values.
 */
package app.rx;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE })
public @interface SchedulerSupport {
        String NONE_SCHEDULER = "none";

        String CUSTOM_SCHEDULER = "custom";

        String COMPUTATION_SCHEDULER = "io.reactivex:computation";

        String IO_SCHEDULER = "io.reactivex:io";

        String NEW_THREAD_SCHEDULER = "io.reactivex:new-thread";

        String TRAMPOLINE_SCHEDULER = "io.reactivex:trampoline";

        String SINGLE_SCHEDULER = "io.reactivex:single";

        // Has no default, so each use must give a string, usually one of the constants.
        String value();
}
