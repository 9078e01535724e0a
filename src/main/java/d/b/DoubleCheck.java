package d.b;

import dagger.Lazy;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Caches the first value from the wrapped provider and returns that same value on every later
 * get().
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {

    // Marker for a value that has not been created yet
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    /**
     * Returns newInstance. Throws when a different value was already stored, which happens if the
     * delegate's get() re-entered this provider.
     */
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        boolean alreadySet = currentInstance != UNINITIALIZED;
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
     * An existing DoubleCheck is returned as it is, so wrapping twice never adds a second cache.
     */
    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<T>(delegate);
    }

    // Double-checked lazy creation; the delegate is released once the value exists
    @Override public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // The lock is reentrant, so a recursive get() on this thread may have set
                    // instance during provider.get().
                    reentrantCheck(instance, result);
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    public static <P extends Provider<T>, T> Lazy<T> lazy(P provider) {
        if (provider instanceof Lazy) {
            return (Lazy) provider;
        }
        Preconditions.checkNotNull(provider);
        return new DoubleCheck<T>(provider);
    }

}
