package fr.belmerix.gind.bootstrap.test;

/** Base class of gind's tests. */
public class GindTest {

}
