/*
 * Copies a map's keys into a new array whose component type is keyClass.
 */
package util;

import java.lang.reflect.Array;
import java.util.Map;

public class BMapUtils 
{
	public static <T> T[] getKeys(Map map, Class<T> keyClass) 
	{
		return (T[]) map.keySet().toArray((T[]) Array.newInstance(keyClass, map.size()));
	}
}
