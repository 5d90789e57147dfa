package fr.belmerix.gind.launcher;

/** The configuration that gind's launcher program hands to a runner. */
public class Configuration {

}
