package lithium.util;

import java.lang.reflect.Array;

public final class SimpleArray {

	// utility class
	private SimpleArray() {
		super();
	}

	/**
	 * Returns a new array one longer with the element last. Its runtime component type is that of
	 * the given array, so the result can be cast back to it.
	 */
	public static Object[] add( Object[] array, Object element ) {
		Object[] result = (Object[])Array.newInstance( array.getClass().getComponentType(), array.length+1 );
		System.arraycopy( array, 0, result, 0, array.length );
		result[array.length] = element;
		return result;
	}
}
