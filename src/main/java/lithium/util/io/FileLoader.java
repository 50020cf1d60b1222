/*
 * Loader with no state; Config registers one after its classpath loader.
 */
package lithium.util.io;

public class FileLoader implements Loader {

	public FileLoader() {
		
	}
	
}
