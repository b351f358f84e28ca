/*
 * Supplies a ShopContract.Payable model that only holds the ApiService passed to BaseModel and
 * declares no methods of its own.
 */
package net.renverix.didaclock.module.user.model;

import net.renverix.didaclock.mvp.base.BaseModel;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

public class UserInfoModel extends BaseModel implements ShopContract.Payable {

    public UserInfoModel(ApiService apiService) {
        super(apiService);
    }
}
