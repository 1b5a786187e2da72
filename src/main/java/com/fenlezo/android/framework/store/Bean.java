/*
 * Gives each subclass a Database chosen by getDatabaseName, by default Config.DB_NAME, then calls
 * initialize from the constructor, before subclass field initializers run.
 */
package com.fenlezo.android.framework.store;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;

/**
 * 
 * 除了CacheStore和SettingStore，其余数据都使用Bean来读写
 * 
 */
public abstract class Bean {

	protected Database database;

	public Bean() {
		database = ServiceManager.getDatabaseService().getDatabase(getDatabaseName());
		initialize();
	}

	public String getDatabaseName() {
		return Config.DB_NAME;
	}

	public abstract void initialize();
}
