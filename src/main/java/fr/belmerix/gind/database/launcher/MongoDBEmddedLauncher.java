/*
 * Runs the MongoDB test harness under the launcher framework: startRunner creates an instance and
 * starts it, and stopRunner stops the instance held in storage.
 */
package fr.belmerix.gind.database.launcher;

import fr.belmerix.gind.database.MongoDBTestForDistributed;
import fr.belmerix.gind.launcher.AbstractLauncher;
import fr.belmerix.gind.launcher.Configuration;

import java.util.HashMap;
import java.util.Map;

public class MongoDBEmddedLauncher extends AbstractLauncher {

	/**
	 * Stays null until startRunner assigns it.
	 */
	private MongoDBTestForDistributed storage = null;

	private Map<String, Object> map = new HashMap<String, Object>();
	
	@Override
	public String getInfo() {
		StringBuffer res = new StringBuffer();
		res.append("Embedded MongoDB for distributed version.\n");
		return res.toString();
	}

	@Override
	public String getName() {
		return "Embedded MongoDB for distributed version";
	}
	
	public String getPromptName() {
		return "mongo";
	}

	@Override
	public void startRunner(Configuration conf) throws Exception {
		// The Configuration argument is not read here. Each call builds a new instance and
		// replaces the reference held in storage.
		storage = new MongoDBTestForDistributed();
		storage.start();
	}

	@Override
	public void stopRunner() throws Exception {
		storage.stop();
	}

}
