package fr.belmerix.gind.launcher;

/** A runner that gind's launcher program loads, starts and stops. */
public abstract class AbstractLauncher {

	public abstract String getInfo();

	public abstract String getName();

	public abstract void startRunner(Configuration conf) throws Exception;

	public abstract void stopRunner() throws Exception;

}
