package reflect;

/**
 * Reflective view of a type, as returned by CallableInfo.getReturnType().
 */
public interface TypeInfo {
}
