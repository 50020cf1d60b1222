/*
 * String-to-string configuration map that puts its own entries over an optional parent Config.
 * Lookups, key sets and emptiness checks fall through the parent chain, while writes, removals and
 * size use only the local map. get strips a trailing " #" comment and passes the text to
 * PropertyUtils for resolution against this config. valueForProperty, the IPropertyProvider entry
 * point, strips the comment but does not resolve. Keys must be non-empty strings, and a null value
 * in put deletes the key.
 */
package lithium.util;

import com.rc.retroweaver.runtime.Collections;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import lithium.util.io.ClasspathLoader;
import lithium.util.io.FileLoader;
import lithium.util.io.Loader;
import lithium.util.properties.IPropertyProvider;
import lithium.util.properties.PropertyUtils;
import lithium.util.var.DefaultVarManager;
import lithium.util.var.VarManager;

public class Config implements Map, IPropertyProvider, VarManager {

	/**
	 * Holds only entries set on this instance; parent values are never copied in.
	 */
	private final Map<String,String> map = new ConcurrentHashMap();
	private final Map<String,String> comments;
	private final Config defaults;
	private final Charset charset;

	private List<String> notKeyList = new ArrayList<String>();
	private List<Loader> loaders = new ArrayList<Loader>();
	private VarManager varManager = new DefaultVarManager();

	@SuppressWarnings("unchecked")
	private Config( Config defaults, boolean includeComments, Charset charset ) {
		
		this.defaults = defaults;
		// A comments map is created when one is requested or when the parent already keeps one, so
		// a child of a comment-keeping parent keeps one too.
		if( !includeComments && (defaults==null || defaults.comments==null) ) {
			comments = null;
		} else {
			comments = new ConcurrentHashMap();
		}
		this.charset = charset;
		loaders.add( new ClasspathLoader() );
		loaders.add( new FileLoader() );
	}

	public Config( Config defaults ) {
		this( defaults, false, null );
	}

	public Config() {
		this( null );
	}

	public void clear() {
		map.clear();
	}

	public boolean containsKey( String key ) {
		if( key==null )
			return false;

		boolean found = map.containsKey(key);
		if( !found && defaults!=null )
			return defaults.containsKey(key);

		return found;
	}

	public boolean containsKey( Object o ) {
		if( !(o instanceof String) ) {
			return false;
		}

		return containsKey( (String)o );
	}

	public boolean containsValue( String value ) {
		if( value==null )
			return false;

		boolean found = map.containsValue(value);
		if( !found && defaults!=null )
			return defaults.containsValue(value);

		return found;
	}

	public boolean containsValue( Object o ) {
		if( !(o instanceof String) ) {
			return false;
		}

		return containsValue( (String)o );
	}

	@SuppressWarnings("unchecked")
	public Set<Map.Entry<String,String>> entrySet() {
		Set set = new HashSet();
		if( defaults!=null ) {
			Set<Map.Entry<String,String>> defaultSet = defaults.entrySet();
			for( Map.Entry<String,String> entry : defaultSet ) {
				if( !containsKey(entry.getKey()) ) {
					set.add(entry);
				}
			}
		}
		// Entries built here read and write through get and put, so setValue changes this config's
		// local map.
		for( String key: keySet() ) {
			set.add( new Config.Entry(key) );
		}
		return set;
	}

	private class Entry implements Map.Entry {
		private String key;

		Entry( String k ) {
			key = k;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return get(key);
		}

		public String setValue( String value ) {
			return put( key, value );
		}

		public Object setValue( Object value ) {
			return setValue( (String)value );
		}
	}

	public boolean equals( Object o ) {
		if( o instanceof Config ) {
			Config that = (Config) o;
			// The parent and charset are compared by reference, so two configs with equal entries
			// but separate parent instances are not equal.
			return
				that.map.equals(this.map) &&
				// consider defaults
				that.defaults==this.defaults &&
				that.charset==this.charset
				;
		}
		return false;
	}

	public String getUnparsed( String key ) {
		if( key==null )
			return null;

		// Raw text with no comment stripping or resolution; the first non-null value found,
		// starting here and then moving up the parents, wins.
		String value = map.get(key);
		if( value==null && defaults!=null )
			value = defaults.getUnparsed(key);

		return value;
	}

	public String get( String key ) {
		return getImpl( key, this );
	}

	private String getImpl( String key, Config current ) {
		String value = current.getUnparsed( key );
		if( value==null ) {
			return null;
		}
		// Handle trailing comments peacefully
		int index = value.indexOf("#");
		if( index>-1 ) {
			char charBefore = (index>0) ? value.charAt(index-1) : 0;
			char charAfter = (index<value.length()-1) ? value.charAt(index+1) : 0;
			if( charBefore==' ' || charBefore=='\t' || charAfter==' ' || charAfter=='\t' ) {
				value = value.substring(0,index).trim();
			}
		}

		// The resolver gets this config as the provider and a one-element set holding the key
		// being read.
		return PropertyUtils.resolvePropertiesInString( this, value, Collections.singleton(key) );

	}

	public String get(Object o) {
		if( !(o instanceof String) ) {
			return null;
		}
		return get( (String)o );
	}

	public int hashCode() {
		return map.hashCode();
	}

	public boolean isEmpty() {
		boolean empty = map.isEmpty();
		// Empty only when this map and every parent are empty.
		if( empty && defaults!=null )
			return defaults.isEmpty();

		return empty;
	}

	public Set<String> keySet() {
		// TreeSet sorts the keys and merges duplicates between this config and its parents.
		Set<String> set = new TreeSet<String>();
		set.addAll( map.keySet() );
		if( defaults!=null ) {
			set.addAll( defaults.keySet() );
		}
		return set;
	}

	public String put( String key, String value ) {
		
		ArgumentChecks.checkNotNull("key", key);
		ArgumentChecks.checkNotEmpty("key", key);

		// A null value deletes the local key, so a parent value for it becomes visible again.
		String oldValue = (value != null) ? map.put(key,value) : map.remove(key);
		// When nothing was stored locally, the parent's processed value is returned as the old
		// one, e.g. a first put of "port" over a parent holding port=80 returns "80".
		if( oldValue==null && defaults!=null ) {
			oldValue = defaults.get(key);
		}
		return oldValue;
	}

	public String put( Object key, Object value ) {
		return put( (String)key, (String)value );
	}

	@SuppressWarnings("unchecked")
	public void putAll( Map t ) {
		for( Map.Entry<? extends String,? extends String> entry : ( (Set<Map.Entry<? extends String,? extends String>>)t.entrySet() ) ) {
			put( entry.getKey(), entry.getValue() );
		}
	}

	public String remove( String key ) {
		if( key==null )
			return null;

		// Only the local map changes; a parent value for the same key stays readable.
		return map.remove(key);
	}

	public String remove( Object o ) {
		if( !(o instanceof String) ) {
			return null;
		}
		return remove( (String)o );
	}

	public final int size() {
		// Counts local entries only, unlike keySet, which includes parent keys.
		return map.size();
	}

	public Collection<String> values() {
		List<String> list = new ArrayList<String>();
		for( String key : keySet() ) {
			// Values are the processed forms from get, in sorted key order.
			list.add( get(key) );
		}
		return list;
	}

	public String toString() {
		// Sorted by key with processed values, e.g. {a=1, b=2}.
		Map<String,String> sortedMap = getAllAsSortedMap();
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		for (Iterator<Map.Entry<String,String>> it = sortedMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String,String> entry = it.next();
			buf.append(entry.getKey()+"="+entry.getValue());
			if( it.hasNext() ) {
				buf.append(", ");
			}
		}
		buf.append("}");
		return buf.toString();
	}

	public Map<String,String> getAllAsSortedMap() {
		Map<String,String> sortedMap = new TreeMap<String,String>();
		for( String key : keySet() ) {
			sortedMap.put( key, get(key) );
		}
		return sortedMap;
	}
	
	public String getString(String key) {
		return get(key);
	}

	public final String valueForProperty( String propertyKey ) {
		// Rejects null and empty keys, whereas get returns null for a null key.
		ArgumentChecks.checkNotNull("propertyKey", propertyKey);
		ArgumentChecks.checkNotEmpty("propertyKey", propertyKey);

		String propertyValue = getUnparsed( propertyKey );
		if( propertyValue!=null ) {
			// Same " #" comment stripping as getImpl, but the value is returned without property
			// resolution.
			int index = propertyValue.indexOf("#");
			if( index>-1 ) {
				char charBefore = (index>0) ? propertyValue.charAt(index-1) : 0;
				char charAfter = (index<propertyValue.length()-1) ? propertyValue.charAt(index+1) : 0;
				if( charBefore==' ' || charBefore=='\t' || charAfter==' ' || charAfter=='\t' ) {
					propertyValue = propertyValue.substring(0,index).trim();
				}
			}
		}
		return propertyValue;
	}
}
