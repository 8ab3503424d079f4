// Stand-in for PermissionsDispatcher runtime (com.github.hotchemi:permissionsdispatcher): PermissionRequest.
package permissions.dispatcher;

/**
 * A pending permission request, handed to the rationale UI: proceed() asks the system, cancel()
 * gives up.
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
