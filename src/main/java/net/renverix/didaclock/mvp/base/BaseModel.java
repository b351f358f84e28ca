/*
 * Base for models; subclasses make their network calls through the ApiService passed in at
 * construction and stored here.
 */
package net.renverix.didaclock.mvp.base;

import net.renverix.didaclock.network.ApiService;

public abstract class BaseModel {
    /**
     * service for network request
     */
    protected ApiService apiService;

    public BaseModel(ApiService apiService) {
        this.apiService = apiService;
    }

}
