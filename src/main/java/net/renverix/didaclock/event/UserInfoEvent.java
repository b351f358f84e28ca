/*
 * Declares an empty serializable type with no fields or behavior.
 */
package net.renverix.didaclock.event;

import java.io.Serializable;

public class UserInfoEvent implements Serializable{
}
