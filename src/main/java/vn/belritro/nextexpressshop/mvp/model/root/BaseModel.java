/*
 * Makes clone public for model subclasses and returns Object's shallow copy, which Cloneable
 * allows.
 */
package vn.belritro.nextexpressshop.mvp.model.root;

public class BaseModel implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
