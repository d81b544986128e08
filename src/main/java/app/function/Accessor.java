package app.function;

/** Marks a type that gives access to a value. */
public interface Accessor {}
