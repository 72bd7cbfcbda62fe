package com.brirevan.ultraframework;

/**
 * Permission names used by the framework helpers.
 */
public class PermissionConstants {
    private PermissionConstants() {
    }
    /**
     * Grouped per feature so each helper's permission sits under its own nested name.
     */
    public static class ClearUserData{
        /**
         * Required to clear the stored data of other applications.
         */
        public static final String CLEAR_USER_DATA_PERMISSION = "android.permission.CLEAR_APP_USER_DATA";
    }
}
