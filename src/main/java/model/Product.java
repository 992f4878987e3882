package model;

/**
 * What an AbstractFactory creates.
 */
public interface Product {
}
