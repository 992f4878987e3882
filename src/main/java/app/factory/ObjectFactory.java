/*
 * Factory whose createInstance returns a new impl.ProductImpl on every call.
 */
package app.factory;

import base.AbstractFactory;
import model.Product;

public class ObjectFactory extends AbstractFactory {
    /**
     * Being final, subclasses cannot change which product type is built.
     */
    @Override
    public final Product createInstance(){
        return new impl.ProductImpl();
    }
}
