/*
 * A cloud record, read and written by key and saved asynchronously.
 */
package indi.shinado.piping.saas;

/** A cloud record. */
public interface ISObject {
    boolean getBoolean(String key);

    String getString(String key);

    void put(String key, Object value);

    void save(ISucceedCallback callback);
}
