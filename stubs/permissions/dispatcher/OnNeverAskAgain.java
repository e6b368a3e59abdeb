// Stand-in for PermissionsDispatcher (permissions.dispatcher): marks the method called when the permissions are denied for good.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface OnNeverAskAgain {
    String[] value();
}
