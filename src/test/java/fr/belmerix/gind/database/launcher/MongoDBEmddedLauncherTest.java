/*
 * Starts the launcher, stores and reads documents through a client on the shared test port, stops
 * it, then checks the port is free.
 */
package fr.belmerix.gind.database.launcher;

import com.mongodb.MongoClient;

import fr.belmerix.gind.database.AbstractMongoDBTest;
import fr.belmerix.gind.database.MongoDBTest;
import fr.belmerix.gind.launcher.Configuration;

import java.net.ServerSocket;

import org.junit.Test;

public class MongoDBEmddedLauncherTest {

	@Test
	public void runsMongoDBUntilStopped() throws Exception {
		MongoDBEmddedLauncher launcher = new MongoDBEmddedLauncher();
		launcher.startRunner(new Configuration());
		try (MongoClient mongo = new MongoClient("localhost", AbstractMongoDBTest.mongodb_port)) {
			MongoDBTest.storeAndRead(mongo);
		}
		launcher.stopRunner();
		// Binding throws if anything still listens on the port, failing the test when stopRunner
		// left a server up.
		new ServerSocket(AbstractMongoDBTest.mongodb_port).close();
	}

}
