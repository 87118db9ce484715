/*
 * Holds one process-wide LiteOrm database, created on the first init call. Later init calls,
 * whether given a config or a context, are ignored once it exists. The getters return single or
 * cascade views of that database and need init to have run first.
 */
package com.qualelia.util;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;

public class LiteOrmInstance {

    private static LiteOrm liteOrm;

    private LiteOrmInstance() {}

    public static void init(final DataBaseConfig builder) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(builder);
        }
    }
    /**
     * 初始化，使用默认数据库名
     */
    public static void init(final Context context) {
        if (liteOrm == null) {
            // Default database name is "welleren_db".
            final DataBaseConfig builder = new DataBaseConfig(context,"welleren_db");
            liteOrm = LiteOrm.newSingleInstance(builder);
        }
    }
    /**
     * 获取liteOrm，对于级联保存，获取级联实例
     * @return
     */
    public LiteOrm getCascadeInstance() {
        return  liteOrm.cascade();
    }

    /**
     * 获取liteOrm，对于单独保存，获取单步实例
     * @return
     */
    public static LiteOrm getSingleInstance() {
        // Throws NullPointerException if called before either init.
        return  liteOrm.single();
    }
}
