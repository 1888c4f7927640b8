/*
 * Backs a category list in which each non-null ItemCategory becomes a row showing its localized
 * name, item count and unread count, and each null entry becomes a placeholder row. Binding a row
 * starts a request for the unread count. That request uses the last-seen article id stored per
 * category in DBHelper, and the reply overwrites the row's unseen text. Tapping a row opens
 * OpenCategoryActivity with the category id and both names as extras.
 */
package news.buc.com.bucandroid.ui.categories;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.SQLITE.DBHelper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.CategoriesApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.modals.ItemCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The empty initial list is replaced by the constructor argument, so the adapter indexes and
     * shows the caller's own list.
     */
    ArrayList<ItemCategory> datasource= new ArrayList<ItemCategory>();

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    public CategoryAdapter(Context context, ArrayList<ItemCategory> datasource) {
        this.context = context;
        this.datasource = datasource;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView;

        final RecyclerView.ViewHolder holder;

        // View types come from getItemViewType: a null entry gives VIEW_TYPE_LOADING and the
        // item_no_news layout, while anything else gets the item_category layout with its three
        // text fields.
        if (viewType == VIEW_TYPE_ITEM) {
            itemView = inflater.inflate(R.layout.item_category, parent, false);
            holder = new CategoryAdapter.ViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            itemView = inflater.inflate(R.layout.item_no_news, parent, false);
            holder = new CategoryAdapter.ViewHolder2(itemView);
        } else {
            holder = null;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder mholder = (ViewHolder) holder;
            // The Arabic name is shown only when the stored language is exactly "ar"; any other
            // value falls back to the English name.
            if(new PrefManager(context).getLang().equals("ar")){
                mholder.category.setText(datasource.get(position).getCategory_name());
            }
            else{
                mholder.category.setText(datasource.get(position).getCategory_name_eng());
            }

            mholder.items.setText("" + datasource.get(position).getNbr_items());
            // When nbr_unseen is -99 the unseen field is cleared instead of showing the number;
            // the request below may still fill it in.
            if (datasource.get(position).getNbr_unseen() != -99) {
                mholder.unseen.setText("" + datasource.get(position).getNbr_unseen());
            } else {
                mholder.unseen.setText("");
            }
            // This is the last-seen article id for the category, written by
            // OpenCategoryActivity.updateSeen, and it is sent with the request for the unread
            // count.
            int lastseen = new DBHelper(context).getLastSeen(datasource.get(position).getCategory_id());
            Log.e("last seen", "" + lastseen);
            new CategoriesApi(context).getUnreadCout(lastseen, datasource.get(position).getCategory_id(), new VolleyCallback() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                // The reply is read as a JSON array whose first object holds
                                // news_counter. A malformed body is only logged, and the row keeps
                                // its earlier unseen text.
                                JSONArray array = new JSONArray(result);
                                JSONObject secobj = array.getJSONObject(0);
                                String nbr = secobj.getString("news_counter");
                                // Rows are recycled, so the count is written only if this holder
                                // still sits at the position it was bound for; otherwise a late
                                // reply would show another category's count.
                                if (mholder.getLayoutPosition() == position) mholder.unseen.setText("" + nbr);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String error) {

                        }
                    }

            );
        }

    }

    @Override
    public int getItemCount() {

        return datasource.size();
    }


    @Override
    public int getItemViewType(int position) {
        return datasource.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView category;
        TextView items;
        TextView unseen;



        public ViewHolder(View itemView) {
            super(itemView);

            items = itemView.findViewById(R.id.items);
            category = itemView.findViewById(R.id.title);
            unseen = itemView.findViewById(R.id.unseen);


            // The position is read at click time with getLayoutPosition, so the extras match the
            // row as it is currently laid out.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition(); // gets item position
                    Intent ii = new Intent(context, OpenCategoryActivity.class);
                    ii.putExtra("id", datasource.get(position).getCategory_id());
                    ii.putExtra("name", datasource.get(position).getCategory_name());
                    ii.putExtra("name_eng", datasource.get(position).getCategory_name_eng());
                    context.startActivity(ii);
                }
            });
        }
    }


}
