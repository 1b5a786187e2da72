/*
 * Process-wide Application subclass that publishes itself through a static instance in onCreate,
 * loads Config, and lets callers open the database and network services on request through
 * ServiceManager. Other framework classes reach the Context, the storage directory and the
 * ServiceManager through this class.
 */
package com.fenlezo.android.framework;

import android.content.pm.PackageManager;

import com.fenlezo.android.framework.util.LogUtil;

import java.io.File;

public class Application extends android.app.Application {

	/**
	 * Set in onCreate and null before that, so static helpers such as getStorageDir must not run
	 * earlier.
	 */
	private static Application instance;

	/** Holds the services of this process, see ServiceManager. */
	final ServiceManager serviceManager = new ServiceManager();

	public static Application getInstance() {
		return instance;
	}

	/**
	 * Config is read here, so Beans opened before initialize() already see its values.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// instance must be assigned before Config.load(), because load opens the asset through
		// Application.getInstance().
		instance = this;
		Config.load();
	}

	public int getDatabaseVersion() {
		return 1;
	}

	/**
	 * Opens services in the background. flags: 1 the Config.DB_NAME database, 2 the network
	 * service.
	 */
	public void initialize(int flags) {
		// Flags combine: initialize(3) opens both services and initialize(0) does nothing;
		// ServiceManager creates each service on first request and keeps it.
		if ((flags & 1) != 0) {
			ServiceManager.getDatabaseService().getDatabase(Config.DB_NAME);
		}
		if ((flags & 2) != 0) {
			ServiceManager.getNetworkService();
		}
	}

	public int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(e);
			// 0 stands for an unknown version when the package info can't be read.
			return 0;
		}
	}

	/**
	 * Writable directory for downloads, created when missing.
	 */
	public static String getStorageDir() {
		// Uses the external app-specific directory first, which is null when external storage is
		// unavailable, and then the internal files directory.
		File dir = instance.getExternalFilesDir(null);
		if (dir == null) {
			dir = instance.getFilesDir();
		}
		// The result is ignored; mkdirs returns false when the directory already exists.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
