/*
 * Keeps the ranking entries for a RecyclerView and binds each one to a RankViewHolder inflated
 * from item_rank. setItems either appends a page or replaces the list, then redraws every row.
 */
package net.renverix.didaclock.module.rank.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.RankItem;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //传递上下文
    private Context context;
    private List<RankItem> items;

    public RankAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<RankItem> items, boolean isLoadMore) {
        //初始化 item
        if (this.items == null) {
            // The list is created on the first call, so a first load-more simply fills it. After
            // that, a refresh clears the old rows before the new page is added.
            this.items = new ArrayList<>();
        } else if (!isLoadMore) {    //刷新，清空上一次的数据
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RankViewHolder) {
            ((RankViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Shows zero rows until the first setItems call creates the list.
        return items == null ? 0 : items.size();
    }
}
