package functions;

/**
 * Marks a type as a function (FunctionInfo).
 */
public interface Marker {
}
