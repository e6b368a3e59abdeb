// Stand-in for PermissionsDispatcher (permissions.dispatcher): marks a class whose methods ask for
// runtime permissions.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
