/*
 * Binds a list of SubTask items into RecyclerView rows, each showing the schedule description, and
 * passes the edit and delete callbacks it holds to every holder it binds so row menus can report a
 * position back. It also carries a loadingMore flag that the hosting screen reads and writes to
 * gate paging requests; the adapter itself never changes that flag.
 */
package net.renverix.didaclock.module.task.subtaskdetail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.SubTask;

public class SubTaskAdapter extends RecyclerView.Adapter<SubTaskViewHolder>{

    private Context context;
    /**
     * The list is kept by reference, so the owner can change its contents and then call
     * notifyDataSetChanged; a null list counts as zero rows.
     */
    private List<SubTask> subTasks;
    private boolean loadingMore;
    private OnEditClickListener editListener;
    private OnDeleteClickListener deleteListener;

    public interface OnEditClickListener {
        void onEditClick(int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public SubTaskAdapter(Context context, List<SubTask> subTasks) {
        this.context = context;
        this.subTasks = subTasks;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public SubTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subtask_detail_item, parent, false);
        return new SubTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubTaskViewHolder holder, int position) {
        SubTask subTask = subTasks.get(position);
        holder.descText.setText(subTask.getScheduleDesc());
        // Listeners are reassigned on every bind because holders are recycled; a listener set on
        // the adapter reaches an existing holder only when that holder is next bound.
        holder.setEditListener(editListener);
        holder.setDeleteListener(deleteListener);
    }

    @Override
    public int getItemCount() {
        return subTasks == null ? 0 : subTasks.size();
    }


    public void setEditListener(OnEditClickListener listener) {
        this.editListener = listener;
    }


    public void setDeleteListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }
}
