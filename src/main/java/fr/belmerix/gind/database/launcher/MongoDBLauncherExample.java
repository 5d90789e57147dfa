package fr.belmerix.gind.database.launcher;

import fr.belmerix.gind.launcher.Configuration;

import java.util.Scanner;

/** Does the part of gind's launcher program: starts the launcher, prompts until exit, then stops it. */
public class MongoDBLauncherExample {

	public static void main(String[] args) throws Exception {
		MongoDBEmddedLauncher launcher = new MongoDBEmddedLauncher();
		System.out.print(launcher.getInfo());
		launcher.startRunner(new Configuration());
		Scanner in = new Scanner(System.in);
		// Stops on the line exit or at end of input, so a closed stdin still stops the launcher.
		do {
			System.out.print(launcher.getPromptName() + "> ");
		} while (in.hasNextLine() && !in.nextLine().equals("exit"));
		launcher.stopRunner();
	}

}
