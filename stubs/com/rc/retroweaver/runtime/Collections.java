/*
 * Stand-in for the Retroweaver 1.x runtime class of this name, which no registry serves. It holds
 * only the two methods that lithium.util calls, and hands them on to java.util.Collections.
 */
package com.rc.retroweaver.runtime;

import java.util.Map;
import java.util.Set;

public final class Collections {

	private Collections() {
	}

	public static <T> Set<T> singleton( T o ) {
		return java.util.Collections.singleton(o);
	}

	public static <K,V> Map<K,V> emptyMap() {
		return java.util.Collections.emptyMap();
	}
}
