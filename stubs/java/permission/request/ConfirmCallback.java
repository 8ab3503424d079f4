// Stand-in for permission.request.ConfirmCallback (unidentified permission helper): the answer of a permission-confirm dialog.
package permission.request;

/**
 * Handed to the dialogs that ask before a permission request. proceed() goes on with the request,
 * cancel() drops it; onConfirm() and prompt() (OK) and onCancel() (refuse) lead to the same.
 */
public interface ConfirmCallback {

    void proceed();

    void cancel();

    default void onConfirm() {
        proceed();
    }

    default void onCancel() {
        cancel();
    }

    default void prompt() {
        proceed();
    }
}
