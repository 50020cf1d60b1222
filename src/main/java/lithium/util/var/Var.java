/*
 * Declares an interface with no members, so it names a type only.
 */
package lithium.util.var;

public interface Var {
}
