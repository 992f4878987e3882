/*
 * Describes a callable member: parameters, return and type parameters, visibility, modifiers, and
 * invocation with values or an argument map.
 */
package reflect;

import java.util.List;
import java.util.Map;

public interface CallableInfo extends Annotated {
    List getParameters();

    Object call(Object... values);

    Object callBy(Map args);

    TypeInfo getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isFinal();

    boolean isOpen();

    boolean isAbstract();
}
