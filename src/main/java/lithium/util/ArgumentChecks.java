/*
 * Static guards that throw NullArgumentException for a null parameter name or value, and
 * IllegalArgumentException for an empty string, so callers can check an argument in one line.
 */
package lithium.util;

public final class ArgumentChecks {

	// utility class
	private ArgumentChecks() {
		super();
	}

	/**
	 * Returns the argument unchanged once checked, so the check can wrap an assignment.
	 */
	public static final <ArgT> ArgT checkNotNull(final String paramName, ArgT argValue) {

		if( paramName==null )
			throw new NullArgumentException("paramName");

		if( argValue==null )
			throw new NullArgumentException(paramName);

		return argValue;
	}

	public static final void checkNotNull(final String param1Name, Object arg1Value,
										   final String param2Name, Object arg2Value )
	{
		if( (param1Name==null) || (param2Name==null) )
			throw new NullArgumentException("param1Name="+param1Name+",param2Name="+param2Name);

		// The message lists both names with their values, e.g. a=null,b=5, so it shows which one
		// was null.
		if( (arg1Value==null) || (arg2Value==null) )
			throw new NullArgumentException(param1Name+"="+arg1Value+","+param2Name+"="+arg2Value);
	}

	public static final void checkNotEmpty(final String paramName, String argValue)
	{
		if( paramName==null )
			throw new NullArgumentException("paramName");

		if( argValue==null )
			throw new NullArgumentException(paramName);

		if( argValue.isEmpty() )
			throw new IllegalArgumentException( paramName+" cannot be empty" );
	}
}
