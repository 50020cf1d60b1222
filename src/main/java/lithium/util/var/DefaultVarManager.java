/*
 * Keeps a name-sorted map of Var entries and one shared instance visible within the package.
 */
package lithium.util.var;

import java.util.Map;
import java.util.TreeMap;

public class DefaultVarManager implements VarManager {
	private final Map<String,Var> varMap = new TreeMap<String,Var>();
	final static VarManager instance = new DefaultVarManager();
}
