package d.b;

/**
 * Declares nothing beyond what i.a.a_2 declares.
 */
public interface c_2<T> extends i.a.a_2<T> {

}
