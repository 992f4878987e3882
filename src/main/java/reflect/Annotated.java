package reflect;

/**
 * Something that can carry annotations; CallableInfo is one.
 */
public interface Annotated {
}
