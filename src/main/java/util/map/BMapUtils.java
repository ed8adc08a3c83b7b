/*
 * Copies a map's keys into an array whose element type is the given class, so no cast is needed.
 */
package util.map;

import java.lang.reflect.Array;
import java.util.Map;

public class BMapUtils
{

	@SuppressWarnings("unchecked")
	public static <T> T[] getKeys(Map map, Class<T> keyClass)
	{
		// To avoid further casting.
		Object[] result = (Object[]) Array.newInstance(keyClass, map.size());
		return (T[]) map.keySet().toArray(result);
	}
	
	
}
