package app.lambda;

/** A function that gives a V without arguments. */
public interface NullaryFunction<V> {}
