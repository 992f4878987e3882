/*
 * Factory base whose single abstract method returns a Product.
 */
package base;

import model.Product;

/**
 * Creates Product instances; a subclass (app.factory.ObjectFactory) picks the implementation.
 */
public abstract class AbstractFactory {
    public abstract Product createInstance();
}
