package me.baron.gpermission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for GPermission's @Permission (the library is not served): the permissions a method
 * needs, and per permission the string ids of its rationale and reject messages.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permission {
    String[] permissions();

    int[] rationales() default {};

    int[] rejects() default {};
}
