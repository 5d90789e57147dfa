package fr.belmerix.gind.commons.utils.process;

import java.util.Optional;

public class ProcessHelper {

	/** The first running process whose executable's path matches the regex. */
	public static Optional<ProcessHandle> findProcess(String regex) {
		// Processes whose command the OS hides are skipped, never matched.
		return ProcessHandle.allProcesses().filter(p -> p.info().command().filter(c -> c.matches(regex)).isPresent())
				.findFirst();
	}

}
