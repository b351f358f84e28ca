/*
 * Declares the single injection entry point for the donate list activity.
 */
package net.renverix.didaclock.module.user.di;

import net.renverix.didaclock.module.user.view.donate.DonateListActivity;

public interface DonateListComponent {
    void inject(DonateListActivity activity);
}
