/*
 * Exposes the one ApiService built in App.onCreate to the screens' components.
 */
package net.renverix.didaclock.app;

import net.renverix.didaclock.network.ApiService;

/**
 * Application-wide dependencies handed to every screen's component.
 */
public interface AppComponent {
    ApiService getApiService();
}
