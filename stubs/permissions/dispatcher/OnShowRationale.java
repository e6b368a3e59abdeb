// Stand-in for PermissionsDispatcher (permissions.dispatcher): marks the method that explains why the permissions are asked for.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface OnShowRationale {
    String[] value();
}
