/*
 * Runs each JUnit test of a subclass against an embedded MongoDB 3.4 server on localhost. setup
 * clears leftovers, starts a mongod with its data in ./target/mongo-db, then opens a client that
 * subclasses get through getMongo. teardown closes the client, stops the process and executable,
 * and clears leftovers again. deleteOldMongoIfExist serves both, so a stray mongod from an earlier
 * run is killed before a new one binds the port.
 */
package fr.belmerix.gind.database;

import com.mongodb.Mongo;
import com.mongodb.MongoClient;

import de.flapdoodle.embed.mongo.Command;
import de.flapdoodle.embed.mongo.MongodExecutable;
import de.flapdoodle.embed.mongo.MongodProcess;
import de.flapdoodle.embed.mongo.MongodStarter;
import de.flapdoodle.embed.mongo.config.DownloadConfigBuilder;
import de.flapdoodle.embed.mongo.config.ExtractedArtifactStoreBuilder;
import de.flapdoodle.embed.mongo.config.IMongodConfig;
import de.flapdoodle.embed.mongo.config.MongoCmdOptionsBuilder;
import de.flapdoodle.embed.mongo.config.MongodConfigBuilder;
import de.flapdoodle.embed.mongo.config.Net;
import de.flapdoodle.embed.mongo.config.RuntimeConfigBuilder;
import de.flapdoodle.embed.mongo.config.Storage;
import de.flapdoodle.embed.mongo.config.processlistener.ProcessListenerBuilder;
import de.flapdoodle.embed.mongo.distribution.Version;
import de.flapdoodle.embed.process.config.IRuntimeConfig;
import de.flapdoodle.embed.process.extract.UserTempNaming;
import de.flapdoodle.embed.process.runtime.Network;

import fr.belmerix.gind.bootstrap.test.GindTest;
import fr.belmerix.gind.commons.utils.io.FileUtil;
import fr.belmerix.gind.commons.utils.process.ProcessHelper;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractMongoDBTest extends GindTest {

	private static Logger LOG = LoggerFactory.getLogger(AbstractMongoDBTest.class.getName());

	private MongodExecutable _mongodExe;

	private MongodProcess _mongod;

	private Mongo _mongo;

	/**
	 * Public and static, so all instances share it; the client at 75 connects to the same value.
	 */
	public static int mongodb_port = 27017;

	@Before
	public void setup() throws Exception {
		// Must come first: it kills a leftover mongod and deletes the old data directory, which
		// the next lines recreate.
		deleteOldMongoIfExist();
		// Configure embedded instance of mongodb
		
		File mongoDBDir = new File("./target/mongo-db");
		mongoDBDir.mkdirs();
		IRuntimeConfig runtimeConfig = new RuntimeConfigBuilder()  //
				.defaultsWithLogger(Command.MongoD, LOG) //
				.artifactStore(
						new ExtractedArtifactStoreBuilder().defaults(Command.MongoD)
								.download(new DownloadConfigBuilder().defaultsForCommand(Command.MongoD).build()) //
								.executableNaming(new UserTempNaming())) //
				.build();

		IMongodConfig mongodConfig = new MongodConfigBuilder().version(Version.Main.V3_4) //
				.processListener(new ProcessListenerBuilder().copyDbFilesBeforeStopInto(mongoDBDir).build()) //
				.cmdOptions(new MongoCmdOptionsBuilder().defaultSyncDelay().build()) //
				.replication(new Storage("./target/mongo-db", null, 0)) //
				.net(new Net(mongodb_port, Network.localhostIsIPv6())) //
				.build();

		// Start Embedded Mongo
		_mongodExe = MongodStarter.getInstance(runtimeConfig).prepare(mongodConfig);
		// The client is built only after start so a server is running on the port.
		_mongod = _mongodExe.start();
		_mongo = new MongoClient("localhost", mongodb_port);
	}

	@After
	public void teardown() throws Exception {
		if (_mongo != null) {
			_mongo.close();
		}
		// A stop failure, including a null process when setup failed early, is only logged so the
		// executable is still stopped and leftovers deleted.
		try {
			_mongod.stop();
		} catch (Throwable e) {
			LOG.warn(e.getMessage());
		}
		if (_mongodExe != null) {
			_mongodExe.stop();
		}
		
		deleteOldMongoIfExist();
	}

	private void deleteOldMongoIfExist() throws IOException {
		FileUtil.deleteDirectory(new File("./target/mongo-db"));
		// On Windows both the process pattern and the file name get the .exe suffix.
		String exe = System.getProperty("os.name").toLowerCase().indexOf("windows") > -1 ? ".exe" : "";
		Optional<ProcessHandle> ph = ProcessHelper.findProcess(".*extract-.*extractmongod" + exe);
		if (ph.isPresent()) {
			Runtime rt = Runtime.getRuntime();
			if (System.getProperty("os.name").toLowerCase().indexOf("windows") > -1) {
				rt.exec("taskkill /F /PID " + ph.get().pid());
			} else {
				rt.exec("kill -9 " + ph.get().pid()); // Here pid is Process ID
			}
		}
		// The extracted binary's name includes the user name, e.g. user bob gives
		// extract-bob-extractmongod, matching the pattern above.
		File mongoExe = new File(System.getProperty("java.io.tmpdir"),
				"extract-" + System.getProperty("user.name") + "-extractmongod" + exe);
		if (mongoExe.exists()) {
			mongoExe.delete();
		}
	}

	public Mongo getMongo() {
		return _mongo;
	}

}
