/*
 * Loads the shared native library for the other classes, whose static initializers call
 * ensureLoaded. A failed load prints its stack trace and leaves the flag false, so a later call
 * tries again.
 */
package com.rallelix.selvyimageprocessing;

public class SelvyImageProcessing {

	public static void ensureLoaded() {
		if (!loaded) {
			loadNativeLibrary();
		}
	}

	private static void loadNativeLibrary() {
       if (!loaded) {
           try {
           		// load library
               System.loadLibrary("SelvyOCRforIdCard");

               // Set only after loadLibrary returns normally, so a thrown error skips it.
               loaded = true;
           } catch (UnsatisfiedLinkError e) {
        	   
               e.printStackTrace();
           } catch (Exception e) {
               e.printStackTrace();
           }
           
           if (!loaded) {
           		loaded = false;
           }
		}
	}
	
	//==========================================
	// variables
	//==========================================
	private static boolean loaded;

	//==========================================
	// native methods
	//==========================================
	
	private static native String  nGetVersion();

}
