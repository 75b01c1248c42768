/**
 * Stand-in for PermissionsDispatcher's PermissionRequest: handed to an @OnShowRationale method,
 * which answers the rationale with proceed() or cancel().
 */
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
