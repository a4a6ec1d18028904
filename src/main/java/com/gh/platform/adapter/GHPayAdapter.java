/*
 * Shows a list of payment options as rows with a name and an icon, starting with the first list in
 * the list of lists passed to the constructor. setItems can later swap in another list. getView
 * reuses row views through a holder kept in each view's tag. It picks the icon load, and its
 * placeholder drawable, by the item's type code.
 */
package com.gh.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gh.platform.dto.GHPayItem;
import com.gh.platform.holder.GHViewHolder;
import com.gh.utils.ResLoader;

import java.util.List;

public class GHPayAdapter extends BaseAdapter {

    private List<GHPayItem> items;
    private Context context;
    /**
     * Always 0 in this class, so the constructor always shows the first inner list.
     */
    private int index = 0;
    /**
     * Kept as given. Only its element at index 0 is read, by the constructor.
     */
    private List<List> allList;

    public GHPayAdapter(Context context, List<List> allList) {
        this.context = context;
        this.allList = allList;
        // allList must hold at least one list, or get(0) throws when the adapter is built.
        items = allList.get(index);
    }

    @Override
    public int getCount() {
        // The row count follows whichever list is current, the first one or the last passed to
        // setItems.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // position indexes the current list directly, so it must be below getCount.
        GHPayItem item = items.get(position);
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. The holder is stored in the
        // tag so later calls can reuse it without looking the views up again.
        if (convertView == null) {
            int id = ResLoader.getId(context, "layout", "gh_pay_list_item");
            convertView = View.inflate(context, id, null);
            holder = new ViewHolder(convertView , context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.gh_pay_type_name.setText(item.getName());
        // Starts a fresh load into the icon view before the type switch. A recycled row that
        // matches no case below still gets a new request of its own.
        Glide.with(context).load("").into(holder.gh_pay_type);
        // Types 0, 3 and 4 load the item's picture over their own placeholder, 1 loads it with no
        // placeholder, and 2 shows only its placeholder. Any other type keeps only the load above.
        switch (item.getType()) {
            case 0:
                Glide.with(context).load(item.getPicUrl()).placeholder(ResLoader.getDrawable(context, "gh_pay_gp_icon")).into(holder.gh_pay_type);
                break;
            case 1:
                Glide.with(context).load(item.getPicUrl()).into(holder.gh_pay_type);
                break;
            case 2:
                Glide.with(context).load("").placeholder(ResLoader.getDrawable(context, "gh_pay_more")).into(holder.gh_pay_type);
                break;
            case 3:
                Glide.with(context).load(item.getPicUrl()).placeholder(ResLoader.getDrawable(context, "gh_weixin_icon")).into(holder.gh_pay_type);
                break;
            case 4:
                Glide.with(context).load(item.getPicUrl()).placeholder(ResLoader.getDrawable(context, "gh_alpay_icon")).into(holder.gh_pay_type);
                break;
        }

        return convertView;

    }

    /**
     * Replaces the list that getCount and getView read. The adapter does not notify its view here.
     */
    public void setItems(List<GHPayItem> items) {
        this.items = items;
    }

    class ViewHolder extends GHViewHolder {

        private TextView gh_pay_type_name;
        private ImageView gh_pay_type;

        public ViewHolder(View view, Context context) {
            super(view, context);
        }
    }


}
