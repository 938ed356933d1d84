/*
 * A two-argument callback; andThen returns one that runs this callback and then after, with the
 * same arguments.
 */
package com.renladex.utils;

import java.util.Objects;

public interface BiConsumer<T, U> {

    void accept(T t, U u);

    default BiConsumer<T, U> andThen(BiConsumer<? super T, ? super U> after) {
        Objects.requireNonNull(after);

        return (l, r) -> {
            accept(l, r);
            after.accept(l, r);
        };
    }
}
