/*
 * Adapter for the background grid. setItems copies a list of image paths into the adapter's own
 * list and redraws, and MainBgViewHolder binds each row.
 */
package net.renverix.didaclock.module.stylesetting.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.R;

public class MainBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until the first setItems call, so getItemCount reports 0 before then.
     */
    private List<String> paths;
    private Context context;

    public MainBgAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> paths) {
        if (this.paths == null) {
            this.paths = new ArrayList<>();
        } else {
            this.paths.clear();
        }

        // Because the paths are copied, later changes to the caller's list do not reach the grid
        // until setItems is called again.
        this.paths.addAll(paths);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_bg, parent, false);
        return new MainBgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The constructor's context must be a MainBgActivity, since the holder closes it after a
        // pick; any other context fails this cast.
        if (holder instanceof MainBgViewHolder) {
            ((MainBgViewHolder) holder).bind((MainBgActivity) context, paths.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return paths == null? 0:paths.size();
    }
}
