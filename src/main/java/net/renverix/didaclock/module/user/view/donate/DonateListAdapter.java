/*
 * RecyclerView adapter for donation products. Each row is a DonateViewHolder. Tapping a row opens
 * a PaySelectDialogFragment, and the chosen payment type plus the product id become an OrderInfo
 * for the presenter's createOrder. The product list starts null and is replaced wholesale by
 * setProducts.
 */
package net.renverix.didaclock.module.user.view.donate;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.OrderInfo;
import net.renverix.didaclock.bean.ProductInfo;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.widget.PaySelectDialogFragment;

public class DonateListAdapter extends RecyclerView.Adapter<DonateViewHolder> {
    /**
     * This must be an AppCompatActivity, because the row click casts it to get the support
     * fragment manager; any other Context throws ClassCastException on tap.
     */
    private Context context;
    private List<ProductInfo> products;
    private ShopContract.PaymentPresenter presenter;

    public DonateListAdapter(Context context, ShopContract.PaymentPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * The list reference is kept rather than copied, and every row is redrawn; passing null
     * empties the list through getItemCount.
     */
    public void setProducts(List<ProductInfo> products) {
        this.products = products;
        notifyDataSetChanged();
    }


    @Override
    public DonateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DonateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_donate_list,
                parent, false));
    }

    @Override
    public void onBindViewHolder(DonateViewHolder holder, int position) {
        // The product is captured as a final local so each row's dialog orders the product that
        // row was bound to, even after the holder is recycled and rebound.
        final ProductInfo product = products.get(position);
        holder.bind(product, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaySelectDialogFragment.newInstance()
                        .setOnPaySelectedListener(new PaySelectDialogFragment.OnPaySelectedListener() {
                            @Override
                            public void onPaySelected(int type) {
                                presenter.createOrder(new OrderInfo(product.getId(), type));
                            }
                        })
                        .show(((AppCompatActivity) context).getSupportFragmentManager(), PaySelectDialogFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A zero count while products is null means onBindViewHolder is never called before
        // setProducts.
        return products == null ? 0 : products.size();
    }
}
