// Stand-in for the game's DefaultedRegistry (class_7922): unknown ids give the default entry.
package net.minecraft;

public interface class_7922<T> extends class_2378<T>, Iterable<T> {
    boolean method_10250(class_2960 id);

    T method_10223(class_2960 id);

    class_2960 method_10221(T entry);
}
