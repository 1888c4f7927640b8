/*
 * Binds news items to list rows for both the home feed and the favourites screen, using the
 * caller's list directly as its data, so the caller's appends and notify calls decide what is
 * shown. A null entry in the list becomes a placeholder row built from the empty-state layout,
 * which binds no data. Real rows show their text in Arabic or English depending on the stored
 * language. Tapping a row opens the item's detail screen with its id and favourite flag.
 */
package news.buc.com.bucandroid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.modals.ItemNew;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ItemNew> datasource = new ArrayList<>();
    Context context;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public HomeAdapter(Context context, ArrayList<ItemNew> datasource) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the caller makes to it show up
        // here once the caller notifies the adapter.
        this.datasource = datasource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        RecyclerView.ViewHolder  viewholder = null;

        if (viewType == VIEW_TYPE_ITEM) {
            View mview = inflater.inflate(R.layout.item_home, parent, false);
            viewholder = new ViewHolder(mview);
        }else if (viewType == VIEW_TYPE_LOADING){
            View mview = inflater.inflate(R.layout.item_no_news, parent, false);
            viewholder = new ViewHolder2(mview);
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder){
            ViewHolder mholder = (ViewHolder)holder;

            // The language is read from preferences on each bind; only "ar" shows the Arabic title
            // and category, and any other value falls back to English.
            if (new PrefManager(context).getLang().equals("ar")){
                mholder.title.setText(datasource.get(position).getTitle());
                mholder.category.setText(datasource.get(position).getCategory_name());
            }else {
                mholder.title.setText(datasource.get(position).getTitleEng());
                mholder.category.setText(datasource.get(position).getCategory_name_eng());
            }
            mholder.date.setText(datasource.get(position).getDate());
            // Concatenating with an empty string passes a String to setText; passing the int
            // itself would be taken as a string resource id.
            mholder.views.setText(""+datasource.get(position).getNbr_views());
            mholder.comments.setText(""+datasource.get(position).getNbr_comments());

            // The placeholder drawable is shown until Picasso has loaded the image into the cover
            // view.
            Picasso.get().load(datasource.get(position).getImg()).placeholder(R.drawable.placeholder).into(mholder.cover);
        }
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the empty-state layout, and every non-null entry is a normal news
        // row.
        return datasource.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView date, views, comments, title, category;
        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date_txt);
            views = itemView.findViewById(R.id.views);
            comments = itemView.findViewById(R.id.comments);
            title = itemView.findViewById(R.id.title);
            category = itemView.findViewById(R.id.category_name);
            cover = itemView.findViewById(R.id.imageView3);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the row is clicked rather than captured at bind
                    // time, so a holder reused for another row opens that row's item.
                    int position = getLayoutPosition();
                    Intent ii = new Intent(context, OpenItemActivity.class);
                    ii.putExtra("id", datasource.get(position).getItem_id());
                    ii.putExtra("isFaved", datasource.get(position).isFaved());

                    context.startActivity(ii);
                }
            });

        }
    }
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        public ViewHolder2(View itemView) {
            super(itemView);

        }
    }
}
