package d.b;

/**
 * Declares nothing beyond what javax.inject.Provider declares.
 */
public interface Factory<T> extends javax.inject.Provider<T> {

}
