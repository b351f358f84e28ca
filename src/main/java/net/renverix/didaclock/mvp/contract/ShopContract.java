/*
 * Groups the contracts for the shop, payment and account screens: product listing and order
 * placement, email and third-party login, registration, and profile update views. Models report
 * through ResultCallback and views extend BaseView, so a presenter fetches through a model and
 * passes either the data or the error on to the view.
 */
package net.renverix.didaclock.mvp.contract;

import android.content.Intent;

import java.util.List;

import com.elbbbird.android.socialsdk.model.SocialUser;

import net.renverix.didaclock.bean.AppUser;
import net.renverix.didaclock.bean.OrderInfo;
import net.renverix.didaclock.bean.ProductInfo;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseView;

public interface ShopContract {
    interface ShopModel{
        /**
         * The String result matches ApiService.pay, whose data field the response converter
         * returns as raw text instead of parsing it.
         */
        void placeOrder(OrderInfo orderInfo, ResultCallback<String> callback);

        void fetchProducts(ResultCallback<List<ProductInfo>> callback);
    }

    interface ProductView extends BaseView{

        void showProducts(List<ProductInfo> products);

        void showOrderCreated(String payInfo, int payType);
    }

    interface PaymentPresenter{
        void loadProducts();

        void createOrder(OrderInfo orderInfo);
    }

    interface RegisterModel{
        void register(AppUser user, ResultCallback<AppUser> callback);
    }

    interface LoginModel{
        void login(AppUser user, ResultCallback<AppUser> callback);
    }

    interface Payable {

    }

    interface LoginView extends BaseView {
        void showLoginSuccess(AppUser data);
    }

    interface OnSubmitListener {
        /**
         * The password is passed raw; the listener hashes it.
         */
        void onSubmit(String userAccount, String password, String nickname);
    }

    interface RegisterView extends BaseView{

        void showRegisterMessage(String message);
    }

    interface ThirdPartyCallback {
        void loginWithEmail(String userAccount, String password);
        void loginWithWeChat(SocialUser user);
        /**
         * It has the same parameters as Activity.onActivityResult, so the host Activity can
         * forward its results here.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void loginWithQQ();
    }

    interface Refreshable {
        void refresh();
    }

    interface UpdateView extends BaseView {
        void showLoginMessage(String message);
    }
}
