package impl;

import model.Product;

/**
 * The Product that app.factory.ObjectFactory creates.
 */
public class ProductImpl implements Product {
}
