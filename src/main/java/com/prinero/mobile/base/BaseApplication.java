package com.prinero.mobile.base;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Starts xUtils (HTTP, tasks, database) and holds the configuration of the app's database.
 */
public class BaseApplication extends Application {
    DbManager.DaoConfig daoConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        daoConfig = new DbManager.DaoConfig().setDbName("prinero.db").setDbVersion(1);
    }

    public DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }
}
