package d.b;

/**
 * Caches the first value from the wrapped provider and returns that same value on every later
 * get().
 */
public final class b_2<T> implements i.a.a_2<T>, d.a_2<T> {

    // Marker for a value that has not been created yet
    private static final Object c = new Object();

    private volatile i.a.a_2<T> a;
    private volatile Object b = c;

    private b_2(i.a.a_2<T> provider) {
        this.a = provider;
    }

    /**
     * Returns newInstance. Throws when a different value was already stored, which happens if the
     * delegate's get() re-entered this provider.
     */
    public static Object a(Object currentInstance, Object newInstance) {
        boolean alreadySet = currentInstance != c;
        if (alreadySet && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively "
                    + "returning different results: "
                    + currentInstance
                    + " & "
                    + newInstance
                    + "."
                    + " This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    /**
     * An existing b_2 is returned as it is, so wrapping twice never adds a second cache.
     */
    public static <P extends i.a.a_2<T>, T> i.a.a_2<T> b(P delegate) {
        f_2.a(delegate);
        if (delegate instanceof b_2) {
            return delegate;
        }
        return new b_2<T>(delegate);
    }

    // Double-checked lazy creation; the delegate is released once the value exists
    @Override public T get() {
        Object result = b;
        if (result == c) {
            synchronized (this) {
                result = b;
                if (result == c) {
                    result = a.get();
                    // The lock is reentrant, so a recursive get() on this thread may have set b
                    // during a.get().
                    a(b, result);
                    b = result;
                    a = null;
                }
            }
        }
        return (T) result;
    }

    public static <P extends i.a.a_2<T>, T> d.a_2<T> a(P provider) {
        if (provider instanceof d.a_2) {
            return (d.a_2) provider;
        }
        f_2.a(provider);
        return new b_2<T>((i.a.a_2) provider);
    }

}
