// Stand-in for Novate (com.tamic.novate): Throwable, the error handed to Novate callbacks.
package com.tamic.novate;

public class Throwable extends Exception {
}
