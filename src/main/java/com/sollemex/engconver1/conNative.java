/*
 * Declares native getters, returning strings and ints, whose values come from the library named
 * main. Every method is synchronized on the instance, so calls made through one object never
 * overlap.
 */
package com.sollemex.engconver1;

public class conNative {

	static {
		// Runs once, when the class is initialized, before any native method can be called; an
		// UnsatisfiedLinkError is thrown if the library cannot be loaded.
		System.loadLibrary("main");
	}

	public synchronized native String getUrlService();

	public synchronized native String getUrlImage();

	public synchronized native String getStrKey();

	public synchronized native String getStrKeyList();

	public synchronized native String getStrKeyTopup();

	public synchronized native int getDataNum(int data);

	public synchronized native String getStrfCharNum();

	public synchronized native int getR1to26();

	public synchronized native String getStrfCharCode();

	public synchronized native int getR2to7();

	public synchronized native int getR1to9();

	public synchronized native int getR1to2();

}
