/*
 * Shows radio genres as a grid of coloured cells, each with the genre name. The cell colour cycles
 * through nine colour resources by position. Tapping a cell opens RadioMoreActivity with the
 * section title, the genre's id and the page value from setTypePage, then logs click events.
 * setData must be called before the adapter is attached, and setTitle before any cell is tapped.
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
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UiUtils;

import java.util.List;

public class RadioItemGridGenresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private PageDataBean pageDataBean;
    /**
     * Caller's list held by reference; getItemCount needs it non-null.
     */
    private List<RadioBean2> pdmList;
    /**
     * Sent to RadioMoreActivity and used to choose analytics codes; the click handler calls equals
     * on it.
     */
    private String mtitle;
    /**
     * Page value passed as the "morPage" extra and to home_radiomore_cl; stays 0 if setTypePage is
     * never called.
     */
    private int mpage;

    private Context context;


    public RadioItemGridGenresAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RadioBean2> pageDataBean) {
        this.pdmList = pageDataBean;
    }


    public void setTitle(String title) {
        this.mtitle = title;
    }

    public void setTypePage(int typePage) {
        this.mpage = typePage;
    }

    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Falls back to the parent's context and creates the inflater once.
        if(context==null){
            context = parent.getContext();
        }
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        view = inflater.inflate(R.layout.item_radio_item_grid, parent, false);
        return new HomePageVerHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int Position) {
        // Only HomePageVerHolder is ever created, so this cast always holds.
        HomePageVerHolder homePageVerHolder = (HomePageVerHolder) holder;
        RadioBean2 radioBean2 = pdmList.get(Position);
        // Exceptions while setting the title or colour are caught and ignored.
        try {
            // Positions are never negative here, so Position % 9 is 0 to 8 and exactly one check
            // below matches. For example, position 10 gives 1 and colour bg2, and position 18
            // gives 0 and bg1.
            homePageVerHolder.tv_title.setText(radioBean2.genres_name);
            // Background colour cycles through nine shades by position
            if (Position % 9 == 0) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg1));
            }
            if (Position % 9 == 1) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg2));
            }
            if (Position % 9 == 2) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg3));
            }

            if (Position % 9 == 3) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg4));
            }

            if (Position % 9 == 4) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg5));
            }

            if (Position % 9 == 5) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg6));
            }

            if (Position % 9 == 6) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg7));
            }

            if (Position % 9 == 7) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg8));
            }

            if (Position % 9 == 8) {
                homePageVerHolder.ly_view_bg.setBackgroundColor(UiUtils.getColor(R.color.color_radio_bg9));
            }
        } catch (Exception e) {
        }

    }



    /**
     * Holds the genre name and the layout whose background is coloured.
     */
    private class HomePageVerHolder extends RecyclerView.ViewHolder {
        private final View mitemView;
        public final TextView tv_title;
        private final LinearLayout ly_view_bg;

        public HomePageVerHolder(View itemView) {
            super(itemView);
            mitemView = itemView;
            tv_title = (TextView) mitemView.findViewById(R.id.tv_title);
            ly_view_bg = (LinearLayout) mitemView.findViewById(R.id.ly_view_bg);
            setViewClick();
        }

        private void setViewClick() {
            mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position indexes pdmList directly.
                    int Position = getLayoutPosition();
                    RadioBean2 radioBean2 = pdmList.get(Position);
                    Intent intent = new Intent(context, RadioMoreActivity.class);
                    // Sends the fixed type 2, the section title, the tapped genre's id and the
                    // page value.
                    intent.putExtra("mordataType", 2);
                    intent.putExtra("mordataTitle", mtitle);
                    intent.putExtra("mordataId", radioBean2.id);
                    intent.putExtra("morPage", mpage);
                    context.startActivity(intent);
                    // One section name comes from a resource and the other is read by the key
                    // "string83". A match sends home_radio_cl with code 16 or 6 and the genre
                    // name.
                    String allTopic = UiUtils.getString(R.string.all_topic);
                    String ALLSTATIONS = LanguageStringUtils.newInstance().getMyString("string83");
                    if (mtitle.equals(allTopic)) {
                        PointEvent.home_radio_cl(16, radioBean2.genres_name, mtitle, RadioFragment.country_code);
                    }
                    if (mtitle.equals(ALLSTATIONS)) {
                        PointEvent.home_radio_cl(6, radioBean2.genres_name, mtitle, RadioFragment.country_code);
                    }

                    // Sent on every tap, whether or not a section name matched.
                    PointEvent.home_radiomore_cl(mpage, RadioFragment.country_code, mtitle, 1, mtitle);
                }
            });
        }
    }

}
