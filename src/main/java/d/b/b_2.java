package d.b;

/**
 * Caches the first value from the wrapped provider and returns that same value on every later
 * get().
 */
public final class b_2<T> implements javax.inject.Provider<T>, dagger.Lazy<T> {

    // Marker for a value that has not been created yet
    private static final Object c = new Object();

    private volatile javax.inject.Provider<T> a;
    private volatile Object b = c;

    private b_2(javax.inject.Provider<T> provider) {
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
    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> b(P delegate) {
        dagger.internal.Preconditions.checkNotNull(delegate);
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

    public static <P extends javax.inject.Provider<T>, T> dagger.Lazy<T> a(P provider) {
        if (provider instanceof dagger.Lazy) {
            return (dagger.Lazy) provider;
        }
        dagger.internal.Preconditions.checkNotNull(provider);
        return new b_2<T>((javax.inject.Provider) provider);
    }

}
