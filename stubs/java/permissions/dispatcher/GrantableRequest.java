// Stand-in for PermissionsDispatcher runtime (com.github.hotchemi:permissionsdispatcher): GrantableRequest.
package permissions.dispatcher;

/**
 * A PermissionRequest whose follow-up runs through grant() once the permissions are granted.
 */
public interface GrantableRequest extends PermissionRequest {

    void grant();
}
