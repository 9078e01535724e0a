package c.h.e;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Pollfish survey SDK, obfuscated name kept: the user's properties sent with a
 * survey request. Each one-letter setter keeps its value under its letter; a(name, value) keeps
 * a custom one. Nothing is sent anywhere.
 */
public class b_2 {

    private final Map<String, String> properties = new LinkedHashMap<>();
    private final Map<String, String> customProperties = new LinkedHashMap<>();

    public void a(String value) {
        properties.put("a", value);
    }

    public void b(String value) {
        properties.put("b", value);
    }

    public void c(String value) {
        properties.put("c", value);
    }

    public void d(String value) {
        properties.put("d", value);
    }

    public void e(String value) {
        properties.put("e", value);
    }

    public void f(String value) {
        properties.put("f", value);
    }

    public void g(String value) {
        properties.put("g", value);
    }

    public void h(String value) {
        properties.put("h", value);
    }

    public void i(String value) {
        properties.put("i", value);
    }

    public void j(String value) {
        properties.put("j", value);
    }

    public void k(String value) {
        properties.put("k", value);
    }

    public void l(String value) {
        properties.put("l", value);
    }

    public void m(String value) {
        properties.put("m", value);
    }

    public void n(String value) {
        properties.put("n", value);
    }

    public void o(String value) {
        properties.put("o", value);
    }

    public void p(String value) {
        properties.put("p", value);
    }

    public void q(String value) {
        properties.put("q", value);
    }

    public void a(String name, String value) {
        customProperties.put(name, value);
    }
}
