/*
 * Reports a save's outcome: the new object id, or a message.
 */
package indi.shinado.piping.saas;

public interface ISucceedCallback {
    void onSucceed(String objectId);

    void onFail(String message);
}
