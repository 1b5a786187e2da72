/*
 * Lazily creates one NetworkService, DatabaseService and UpdateService per Application, reached
 * through static getters that look up the instance the Application owns. Each getter locks that
 * instance, so concurrent first calls build only one service.
 */
package com.fenlezo.android.framework;

import com.fenlezo.android.framework.net.NetworkService;
import com.fenlezo.android.framework.update.UpdateService;
import com.fenlezo.android.framework.util.LogUtil;

/**
 * The services of the running Application, each made on first use.
 */
public class ServiceManager {

	private NetworkService networkService;

	private DatabaseService databaseService;

	private UpdateService updateService;

	public static ServiceManager getInstance() {
		// Requires Application.onCreate to have run, since before that Application.getInstance()
		// returns null.
		return Application.getInstance().serviceManager;
	}

	public static NetworkService getNetworkService() {
		ServiceManager manager = getInstance();
		// All three getters share this lock, so creating one service briefly blocks callers of the
		// others.
		synchronized (manager) {
			if (manager.networkService == null) {
				manager.networkService = new NetworkService();
			}
			return manager.networkService;
		}
	}

	public static DatabaseService getDatabaseService() {
		ServiceManager manager = getInstance();
		synchronized (manager) {
			if (manager.databaseService == null) {
				manager.databaseService = new DatabaseService();
			}
			return manager.databaseService;
		}
	}

	public static UpdateService getUpdateService() {
		ServiceManager manager = getInstance();
		synchronized (manager) {
			if (manager.updateService == null) {
				manager.updateService = new UpdateService();
			}
			return manager.updateService;
		}
	}

	/**
	 * Takes a pushed payload meant for the framework; it is only logged.
	 */
	public void processMessage(String data) {
		LogUtil.d("push message for the service manager: " + data);
	}
}
