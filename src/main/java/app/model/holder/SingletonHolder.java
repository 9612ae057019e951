/*
 * Exposes one shared instance, created when the class loads; the private constructor prevents any
 * other instance.
 */
package app.model.holder;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}
