/*
 * Runtime field annotation that TreeListViewAdapter reads by reflection; its value, one of the
 * three constants, says which role the field plays.
 */
package com.selvobex.treeview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the field of a tree row that holds its id, its parent's id or its label. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeField {
    String ID = "id";
    String PID = "pid";
    String LABEL = "label";

    String value();
}
