/*
 * Adapter for the voice list. It keeps the list it is given without copying it, so changes the
 * caller makes show after notifyDataSetChanged, and VoiceViewHolder binds each row and makes it
 * selectable.
 */
package net.renverix.didaclock.module.stylesetting.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.SongVo;

public class VoiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SongVo> songs;

    public VoiceAdapter(Context context, List<SongVo> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice, parent, false);
        return new VoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only VoiceViewHolder rows.
        bindViewHolder((VoiceViewHolder) holder, position);
    }

    public void bindViewHolder(VoiceViewHolder holder, int position) {
        // The holder gets the adapter and the whole list because a tap changes other rows'
        // selection and has to redraw them all.
        holder.bind(this, songs, position);
    }

    @Override
    public int getItemCount() {
        return songs != null? songs.size():0;
    }
}
