/*
 * Loader that only stores a base string, empty by default.
 */
package lithium.util.io;

public class ClasspathLoader implements Loader {

	private final String base;
	
	public ClasspathLoader() {
		this("");
	}
	
	public ClasspathLoader( String base ) {
		
		this.base = base;		
	}
	
	
	
	
}
