// Stand-in for mongod, which can't be downloaded here: serves the MongoDB protocol from memory with
// mongo-java-server on localhost and the --port that embedded MongoDB passes, prints the lines that it
// waits for, and ends at once on the admin command shutdown. stubs/mongod/install packs it.

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;
import io.netty.channel.Channel;

import java.util.Arrays;

public class Mongod {

	public static void main(String[] args) {
		// Needs --port, unlike mongod, which defaults to 27017.
		int port = Integer.parseInt(args[Arrays.asList(args).indexOf("--port") + 1]);
		new MongoServer(new MemoryBackend() {
			@Override
			public Document handleCommand(Channel channel, String database, String command, Document query) {
				if (command.equals("shutdown")) {
					Runtime.getRuntime().halt(0);
				}
				return super.handleCommand(channel, database, command, query);
			}
		}).bind("localhost", port);
		System.out.println("MongoDB starting : pid=" + ProcessHandle.current().pid() + " port=" + port);
		System.out.println("waiting for connections on port " + port);
	}

}
