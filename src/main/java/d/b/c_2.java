package d.b;

/**
 * Declares nothing beyond what javax.inject.Provider declares.
 */
public interface c_2<T> extends javax.inject.Provider<T> {

}
