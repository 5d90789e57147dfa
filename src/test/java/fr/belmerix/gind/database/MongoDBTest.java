package fr.belmerix.gind.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.Mongo;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class MongoDBTest extends AbstractMongoDBTest {

	private static final File LEFTOVER = new File("./target/mongo-db/leftover");

	/** What an earlier run left: a file in the db directory and a stale extracted mongod. */
	@BeforeClass
	public static void leaveOldRun() throws Exception {
		// Without mkdirs, createNewFile throws when the directory is missing.
		LEFTOVER.getParentFile().mkdirs();
		LEFTOVER.createNewFile();
		new File(System.getProperty("java.io.tmpdir"), "extract-" + System.getProperty("user.name") + "-extractmongod")
				.createNewFile();
	}

	/** Stores two documents through the client, queries one and reads both back. */
	public static void storeAndRead(Mongo mongo) {
		DBCollection docs = mongo.getDB("gind").getCollection("docs");
		docs.insert(new BasicDBObject("name", "a"), new BasicDBObject("name", "b"));
		// count is over the whole collection, so the collection must start empty; calling this
		// twice on one server fails here.
		assertEquals(2, docs.count());
		assertEquals("b", docs.findOne(new BasicDBObject("name", "b")).get("name"));
	}

	@Test
	public void storesAndReadsDocuments() {
		storeAndRead(getMongo());
	}

	@Test
	public void startsOverAnEarlierRun() {
		// This passes only if something deletes the file leaveOldRun made.
		assertFalse(LEFTOVER.exists());
	}

}
