// Stand-in for LiteOrm's DataBaseConfig (com.litesuits.orm.db), which no registry serves: which database file to use.
package com.litesuits.orm.db;

import android.content.Context;

/**
 * Unlike LiteOrm's config, this one has no database version, debug flag or update listener.
 */
public class DataBaseConfig {
    public Context context;
    public String dbName;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }
}
