package fr.belmerix.gind.commons.utils.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

	/** Deletes the directory with all that it holds; does nothing when it doesn't exist. */
	public static void deleteDirectory(File dir) throws IOException {
		// listFiles gives null for a plain file or a missing path, ending the recursion.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file);
			}
		}
		Files.deleteIfExists(dir.toPath());
	}

}
