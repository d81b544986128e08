/*
 * Holds a V and supplies it through a no-argument get.
 */
package app.function;

import app.lambda.NullaryFunction;

public interface ValueProvider<V> extends ValueHolder<V>, NullaryFunction<V> {

  V get();
}
