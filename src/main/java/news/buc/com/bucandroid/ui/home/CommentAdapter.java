/*
 * Shows a list of comments in item_comment rows. Each row gets the user, the comment and the date
 * of the ItemComment at its position. The list is held by reference, so the owner must call the
 * adapter's notify methods after changing it.
 */
package news.buc.com.bucandroid.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.ui.modals.ItemComment;

/**
 * Binds the comments of an item: user, text and date.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    Context context;
    /**
     * Not copied; additions made by the caller are seen on the next bind or count.
     */
    ArrayList<ItemComment> datasource;

    public CommentAdapter(Context context, ArrayList<ItemComment> datasource) {
        this.context = context;
        this.datasource = datasource;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each text is set as stored, with no formatting, so the date shows exactly as the server
        // sent it.
        holder.user.setText(datasource.get(position).getUser());
        holder.comment.setText(datasource.get(position).getComment());
        holder.date.setText(datasource.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView user, comment, date;

        public ViewHolder(View itemView) {
            super(itemView);
            user = itemView.findViewById(R.id.name);
            comment = itemView.findViewById(R.id.comment);
            date = itemView.findViewById(R.id.date_txt);
        }
    }
}
