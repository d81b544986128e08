package app.function;

/** Something that holds a V. */
public interface ValueHolder<V> {}
