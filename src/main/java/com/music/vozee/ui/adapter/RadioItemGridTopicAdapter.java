/*
 * Shows radio genres as a grid of coloured tiles and opens a detail list when a tile is tapped.
 * The caller supplies the list with setData and the title and page number with setTitle and
 * setTypePage. Binding only reads the list. Each tile's click handler reads the list, title and
 * page at tap time and sends them to RadioMoreActivity. A tile's colour depends only on its
 * adapter position, so the same position always gets the same colour.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.RadioBean2;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.ui.activity.RadioMoreActivity;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UiUtils;

import java.util.List;

public class RadioItemGridTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RadioBean2> pdmList;
    private PageDataBean pageDataBean;
    /**
     * If null is passed here, onCreateViewHolder takes the context from the parent view; the click
     * handler later uses the same context to start the activity.
     */
    public RadioItemGridTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list by reference and does not notify RecyclerView, so the caller
     * triggers the refresh; a null list gives zero items.
     */
    public void setData(List<RadioBean2> mlist) {
        this.pdmList = mlist;
    }
    private String mtitle;
    public void setTitle(String title) {
        this.mtitle = title;
    }
    private int mpage;
    public void setTypePage(int mpage){
        this.mpage = mpage;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context fallback and the inflater are each filled in once, on first use, and reused
        // for every later holder.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_radio_item_grid, parent, false);
        return new HomePageVerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomePageVerHolder verHolder = (HomePageVerHolder) holder;
        RadioBean2 bean = pdmList.get(position);
        try {

            verHolder.tv_title.setText(bean.genres_name);
            // Backgrounds cycle through nine colours by position
            if (position % 9 == 0) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg1));
            }
            // Example: position 10 gives 10 % 9 = 1, so the tile uses color_radio_bg2, the same
            // colour as position 1; the checks exclude each other, so exactly one colour is set
            // per bind.
            if (position % 9 == 1) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg2));
            }
            if (position % 9 == 2) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg3));
            }
            if (position % 9 == 3) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg4));
            }
            if (position % 9 == 4) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg5));
            }
            if (position % 9 == 5) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg6));
            }
            if (position % 9 == 6) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg7));
            }
            if (position % 9 == 7) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg8));
            }
            if (position % 9 == 8) {
                verHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg9));
            }

        } catch (Exception e) {

        }


    }

    @Override
    public int getItemCount() {

        if (pdmList == null) {
            return 0;
        }
        return pdmList.size();
    }

    /**
     * Holds the tile's title and background views; the click listener is attached once at creation
     * and reused as RecyclerView rebinds the holder to other positions.
     */
    private class HomePageVerHolder extends RecyclerView.ViewHolder {
        private final View mitemView;
        private final LinearLayout ly_view_bg;
        public final TextView tv_title;


        public HomePageVerHolder(View itemView) {
            super(itemView);
            this.mitemView = itemView;
            tv_title = (TextView) mitemView.findViewById(R.id.tv_title);
            ly_view_bg = (LinearLayout) mitemView.findViewById(R.id.ly_view_bg);
            setViewClick();
        }
        private void setViewClick() {
            mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at tap time rather than at creation because the holder
                    // is recycled; mtitle and mpage are also read when tapped, so values set after
                    // binding still apply.
                    int pos = getLayoutPosition();
                    RadioBean2 bean = pdmList.get(pos);
                    // RadioMoreActivity receives a fixed type of 2, the adapter's title, the genre
                    // id and the page number under the mordata and morPage keys.
                    Intent intent = new Intent(context, RadioMoreActivity.class);
                    intent.putExtra("mordataType", 2);
                    intent.putExtra("mordataTitle", mtitle);
                    intent.putExtra("mordataId", bean.id);
                    intent.putExtra("morPage",mpage);
                    context.startActivity(intent);

                    // Two PointEvent calls follow the navigation: one with the genre name and
                    // title, one with the page and title, both with RadioFragment.country_code.
                    PointEvent.home_radio_cl(6, bean.genres_name, mtitle, RadioFragment.country_code);
                    PointEvent.home_radiomore_cl(mpage, RadioFragment.country_code, mtitle, 1, mtitle);
                }
            });
        }

    }

}
