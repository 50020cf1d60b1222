/*
 * Interface with no methods; DefaultVarManager implements it.
 */
package lithium.util.var;

public interface VarManager {
}
