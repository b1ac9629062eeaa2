/*
 * Defines integer codes for the state of a database connection and schema, and a static toString
 * that turns a code into its constant name.
 */
package com.lorvetro.admin.dataobjects;

public class DBState {
    /**
     * UNKNOWN is -1, which keeps it apart from NO_CONNECTION at 0.
     */
    public static final int UNKNOWN = -1;
    public static final int NO_CONNECTION = 0;
    public static final int SCHEMA_NOT_PRESENT = 1;
    public static final int SCHEMA_MAJOR_REV_TOO_LOW = 2;
    public static final int INITIALIZATION_IN_PROGRESS = 3;
    public static final int MIGRATION_IN_PROGRESS = 4;
    public static final int REORGANIZE_IN_PROGRESS = 5;
    public static final int SITE_NUM_NOT_SET = 6;
    public static final int READY = 7;
    public static final int INITIALIZATION_FAILED = 8;
    public static final int MIGRATION_FAILED = 9;
    public static final int REORGANIZE_FAILED = 10;
    /**
     * Codes 11 to 13 come after the failure codes in number, so a numeric range test such as state
     * < READY does not include SCHEMA_MINOR_REV_TOO_LOW or UPDATE_IN_PROGRESS.
     */
    public static final int SCHEMA_MINOR_REV_TOO_LOW = 11;
    public static final int UPDATE_IN_PROGRESS = 12;
    public static final int UPDATE_FAILED = 13;

    public DBState() {
    }

    /**
     * The switch maps each defined constant to its own name. For example, toString(7) gives
     * "READY" and toString(-1) gives "UNKNOWN". Any other value, such as 14, falls to the default
     * branch and returns "_NOT_SET_".
     */
    public static String toString(int state) {
        String rval = "_NOT_SET_";
        switch (state) {
        case UNKNOWN:
            rval = "UNKNOWN";
            break;
        case NO_CONNECTION:
            rval = "NO_CONNECTION";
            break;
        case SCHEMA_NOT_PRESENT:
            rval = "SCHEMA_NOT_PRESENT";
            break;
        case SCHEMA_MAJOR_REV_TOO_LOW:
            rval = "SCHEMA_MAJOR_REV_TOO_LOW";
            break;
        case SCHEMA_MINOR_REV_TOO_LOW:
            rval = "SCHEMA_MINOR_REV_TOO_LOW";
            break;
        case INITIALIZATION_IN_PROGRESS:
            rval = "INITIALIZATION_IN_PROGRESS";
            break;
        case MIGRATION_IN_PROGRESS:
            rval = "MIGRATION_IN_PROGRESS";
            break;
        case REORGANIZE_IN_PROGRESS:
            rval = "REORGANIZE_IN_PROGRESS";
            break;
        case SITE_NUM_NOT_SET:
            rval = "SITE_NUM_NOT_SET";
            break;
        case READY:
            rval = "READY";
            break;
        case INITIALIZATION_FAILED:
            rval = "INITIALIZATION_FAILED";
            break;
        case MIGRATION_FAILED:
            rval = "MIGRATION_FAILED";
            break;
        case REORGANIZE_FAILED:
            rval = "REORGANIZE_FAILED";
            break;
        case UPDATE_IN_PROGRESS:
            rval = "UPDATE_IN_PROGRESS";
            break;
        case UPDATE_FAILED:
            rval = "UPDATE_FAILED";
            break;
        default:
            break;
        }
        return rval;
    }
}
