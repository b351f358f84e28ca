/*
 * Declares the injection entry points for the login, email login, register and user profile
 * activities, one overload per screen, chosen by the argument's static type.
 */
package net.renverix.didaclock.module.user.di;

import net.renverix.didaclock.module.user.view.EmailLoginActivity;
import net.renverix.didaclock.module.user.view.LoginActivity;
import net.renverix.didaclock.module.user.view.RegisterActivity;
import net.renverix.didaclock.module.user.view.UserProfileActivity;

public interface UserComponent {
    void inject(LoginActivity activity);

    void inject(EmailLoginActivity activity);

    void inject(RegisterActivity activity);

    void inject(UserProfileActivity activity);
}
