/*
 * Holds one eagerly created instance, returned by getInstance; the private constructor blocks any
 * other.
 */
package com.prinero.mobile.db;

public class DbTool {
    private static DbTool ourInstance = new DbTool();

    public static DbTool getInstance() {
        return ourInstance;
    }

    private DbTool() {
    }
}
