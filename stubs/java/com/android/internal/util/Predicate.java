// Stand-in for the Android platform's com.android.internal.util.Predicate, which Fresco 0.10.0's
// image pipeline uses and SDK 35 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
