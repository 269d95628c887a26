package com.prinero.mobile.base;

import android.app.Application;

import com.bumptech.glide.request.target.ViewTarget;
import com.prinero.mobile.R;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Starts xUtils (HTTP, tasks, database), leaves views' own tags to the app (Glide keeps its
 * request under R.id.glide_tag) and holds the configuration of the app's database.
 */
public class BaseApplication extends Application {
    static {
        ViewTarget.setTagId(R.id.glide_tag);
    }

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
