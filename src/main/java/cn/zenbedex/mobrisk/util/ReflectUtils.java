/*
 * Calls methods and sets fields by reflection, using setAccessible so that private members can be
 * reached. The name-only invokeMethod overloads search only the class's own declared methods and
 * run the first one whose name matches, whatever its parameters. The typed overload looks up an
 * exact signature and climbs to superclasses when it is missing. Most failures are printed or
 * become null, so a null return can mean a void result, a null result or a failure.
 */
package cn.zenbedex.mobrisk.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils{

  public static Object invokeMethod(String cls, Object t, String methodName, Object... args) {
    try {
      Class clazz = Class.forName(cls);
      // The order of getDeclaredMethods is unspecified, so with overloaded names the overload that
      // runs is not fixed, and inherited methods are never found.
      Method[] ms = clazz.getDeclaredMethods();
      for (Method m : ms) {
        if (m.getName().equals(methodName)) {
          m.setAccessible(true);
          return m.invoke(t, args);
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }

    return null;
  }

  public static Object invokeMethod(Class clazz, Object t, String methodName, Object... args) {
    try {
      Method[] ms = clazz.getDeclaredMethods();
      for (Method m : ms) {
        if (m.getName().equals(methodName)) {
          m.setAccessible(true);
          return m.invoke(t, args);
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }

    return null;
  }

  public static Object invokeMethod(Class c, Object t, String methodName, Class[] parameterTypes,
      Object[] args) {
    try {
      Method method =
          c.getDeclaredMethod(methodName, parameterTypes);
      method.setAccessible(true);
      return method.invoke(t, args);
    } catch (Throwable e) {
      // Only a missing method moves up the hierarchy, and the recursion ends with null once
      // getSuperclass returns null.
      if (e instanceof NoSuchMethodException) {
        // Walk up the class hierarchy until the method is found
        Class superClass = c.getSuperclass();
        if (superClass == null)
          return null;
        else
          return ReflectUtils.invokeMethod(superClass, t, methodName, parameterTypes,
              args);
      } else {
        Throwable cause = e.getCause();
        // Method.invoke wraps exceptions thrown by the target, so only an IllegalArgumentException
        // cause is rethrown, keeping its message but not its stack trace; any other failure
        // returns null.
        if (cause instanceof IllegalArgumentException) {
          throw new IllegalArgumentException(cause.getMessage());
        } else {
          return null;
        }
      }
    }
  }

  /**
   * Sets a declared field of the named class, a static one when t is null. Any failure, an absent
   * class included, is printed.
   */
  public static void setField(String cls, Object t, String fieldName, Object value) {
    try {
      setField(Class.forName(cls), t, fieldName, value);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  public static void setField(Class clazz, Object t, String fieldName, Object value) {
    try {
      // Finds only fields declared on clazz itself, not inherited ones, and a failure in f.set,
      // such as a value of the wrong type, is only printed.
      Field f = clazz.getDeclaredField(fieldName);
      f.setAccessible(true);
      f.set(t, value);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }
}
