/*
 * Wraps the inherited setup and teardown as public start and stop calls.
 */
package fr.belmerix.gind.database;

public class MongoDBTestForDistributed extends AbstractMongoDBTest {

	public void start() throws Exception {
		setup();
	}

	public void stop() throws Exception {
		teardown();
	}
	
}
