/*
 * Static reflection helpers. isMatchClass tests whether an array of argument values fits an array
 * of parameter types. invokeMethod looks up a public method by name and exact parameter types on
 * an object's runtime class, then calls it. The two work independently: invokeMethod never calls
 * isMatchClass, so the values are checked only by Method.invoke itself.
 */
package bca.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * The class holds only static methods, so the private constructor keeps it from being
     * instantiated.
     */
    private ReflectionUtil() {}

    // Reflection Utilities
    
    /**
     * ReflectionUtility untuk mengecek apakah parameter dan class passing sama
     * 
     * @param params parameter value array
     * @param classes parameter class array yang dibandingkan dengan parameter
     * 
     * @return true jika parameter sama persis
     */
    public static boolean isMatchClass(final Object[] params, final Class[] classes) {
        // Starts true so the loop keeps going until the first mismatch. A null params array
        // matches only a null or empty classes array, and arrays of different lengths never match.
        boolean result = true;
        if (params == null) {
            if (classes == null || classes.length == 0) {
                result = true;
            } else {
                result = false;
            }
        } else {
            if (params.length != classes.length) {
                result = false;
            } else {
                // check didalamnya
                for (int i = 0; i < classes.length && result; i++) {
                    // A null value fits any reference type but never a primitive slot, since a
                    // primitive cannot hold null.
                    if (params[i] == null) {
                        // klo null, cuma bisa masuk ke parameter bukan primitive
                        // type
                        result = !classes[i].isPrimitive();
                    } else {
                        // A primitive slot requires exactly its wrapper class, with no widening:
                        // Integer fits int, but a Short against int.class gives false. Reference
                        // slots use isAssignableFrom, so {1, "x"} against {int.class,
                        // CharSequence.class} gives true.
                        if (classes[i].isPrimitive()) {
                            // khusus primitive perlu dilihat primitive nya apa
                            if (classes[i] == Boolean.TYPE) {
                                result = (params[i].getClass() == Boolean.class);
                            } else if (classes[i] == Character.TYPE) {
                                result = (params[i].getClass() == Character.class);
                            } else if (classes[i] == Byte.TYPE) {
                                result = (params[i].getClass() == Byte.class);
                            } else if (classes[i] == Short.TYPE) {
                                result = (params[i].getClass() == Short.class);
                            } else if (classes[i] == Integer.TYPE) {
                                result = (params[i].getClass() == Integer.class);
                            } else if (classes[i] == Long.TYPE) {
                                result = (params[i].getClass() == Long.class);
                            } else if (classes[i] == Float.TYPE) {
                                result = (params[i].getClass() == Float.class);
                            } else if (classes[i] == Double.TYPE) {
                                result = (params[i].getClass() == Double.class);
                            }
                        } else {
                            // lihat mungkin parent atau interface nya
                            result = classes[i].isAssignableFrom(params[i].getClass());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * helper method supaya lebih mudah bikin invoke
     *
     * @param obj object yang akan diinvoke methodnya
     * @param methodName nama method yang akan diinvoke (methodeCase sama sam di java method signature)
     * @param paramTypes cuma list class parameter yang diperlukan (*.class aja)
     * @param paramValues value dari parameter sesuai dengan orderParameter
     * 
     * @return result dalam bentuk object dan harus dicasting sendiri
     * 
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static Object invokeMethod(final Object obj, final String methodName, final Class[] paramTypes,
            final Object[] paramValues) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // obj must be non-null even for a static method, because its runtime class is used for the
        // lookup. getMethod finds only public methods, inherited ones included, and the declared
        // parameter types must be given exactly.
        Object result = null;

        // mencari ClassNya
        Class cls = obj.getClass();

        // cari Methodnya dlu
        Method method = cls.getMethod(methodName, paramTypes);

        // Method.invoke unboxes and widens paramValues as needed and throws
        // IllegalArgumentException when they do not fit. An exception thrown by the target method
        // arrives wrapped in InvocationTargetException, and a void method returns null.
        result = method.invoke(obj, paramValues);

        return result;
    }
}
