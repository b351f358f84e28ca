/*
 * Declares the single entry point that fills in a MainActivity's dependencies.
 */
package net.renverix.didaclock.module.main.di;

import net.renverix.didaclock.module.main.view.MainActivity;

public interface MainComponent {
    void inject(MainActivity activity);
}
