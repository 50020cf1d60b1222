/*
 * Declares an interface with no members, so it names a type only.
 */
package lithium.util.io;

public interface Loader {
}
