// Stand-in for PermissionsDispatcher (permissions.dispatcher): a pending request, to go on with or
// to drop after the rationale.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
