/*
 * Lists cinemas with contact details and showtimes in a RecyclerView. setTheaters posts both the
 * swap of the backing list and notifyDataSetChanged to the main looper, so the list changes on the
 * same thread that binds it. Each bind fills name, phone and address, falling back to
 * ApiKeys.emptyValue when a value is empty, then rebuilds one child row per showtime inside the
 * holder's wrapper. The constructor sizes a GridLayoutManager from the same column resources the
 * review list uses.
 */
package com.dortavan.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppPreferences;
import com.dordabex.apihelper.api.metapi.entities.Showtime;
import com.dordabex.apihelper.api.metapi.entities.Theater;

import java.util.ArrayList;
import java.util.List;

public class TheaterAdapter extends RecyclerView.Adapter<TheaterAdapter.TheaterViewHolder> {

    private List<Theater> theaters = new ArrayList<>();
    private Activity activity;
    /**
     * System inflater used for the per-showtime rows, while item rows use the parent's context.
     */
    private LayoutInflater inflater;

    public TheaterAdapter(final androidx.fragment.app.FragmentActivity activity, RecyclerView recyclerView, RecyclerView.LayoutManager mLayoutManager) {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Kept local because nothing after construction reads it. It reuses the review column
        // resources for portrait and landscape.
        int columnCount;
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = this.activity.getResources().getInteger(R.integer.reviews_number_columns_land);
        } else {
            columnCount = this.activity.getResources().getInteger(R.integer.reviews_number_columns);
        }
        if (mLayoutManager != null && mLayoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) mLayoutManager).setSpanCount(columnCount);
        }
    }

    public Theater getTheater(int position) {
        // Past-the-end positions give null, which onBindViewHolder skips, leaving the holder
        // unchanged.
        if (position >= theaters.size()) return null;
        return theaters.get(position);
    }

    public void setTheaters(final List<Theater> theaters) {
        // The caller's list reference itself is kept, not copied, so later changes to it show up
        // in the adapter. The swap and notify run together on the main thread after this method
        // returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                TheaterAdapter.this.theaters = theaters;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TheaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_theater, parent, false);
        return new TheaterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TheaterViewHolder holder, int position) {
        final Theater theater = getTheater(position);
        if (theater != null) {

            if (!TextUtils.isEmpty(theater.getTheaterName())) {
                holder.name.setText(theater.getTheaterName());
            } else {
                holder.name.setText(ApiKeys.emptyValue);
            }

            if (!TextUtils.isEmpty(theater.getTheaterPhone())) {
                holder.phone.setText(theater.getTheaterPhone());
            } else {
                holder.phone.setText(ApiKeys.emptyValue);
            }

            if (!TextUtils.isEmpty(theater.getTheaterAddress())) {
                holder.address.setText(theater.getTheaterAddress());
            } else {
                holder.address.setText(ApiKeys.emptyValue);
            }

            // Holders are recycled, so old showtime rows are cleared first. Without this, rows
            // from earlier theaters would pile up in the wrapper.
            holder.showtimesWrapper.removeAllViews();
            if (theater.getShowtimes() != null) {
                for (Showtime showtime : theater.getShowtimes()) {
                    // Inflated with no parent because addView below attaches it to the wrapper.
                    @SuppressLint("InflateParams")
                    View showtimesView = inflater.inflate(R.layout.row_showtime, null);

                    TextView type = (TextView) showtimesView.findViewById(R.id.showtime_type);
                    TextView hours = (TextView) showtimesView.findViewById(R.id.showtime_hours);

                    if (!TextUtils.isEmpty(showtime.getShowtimeType())) {
                        type.setText(showtime.getShowtimeType());
                    } else {
                        type.setText(ApiKeys.emptyValue);
                    }

                    // Hours are joined with " | ", so ["10:00", "13:30", "19:00"] gives "10:00 |
                    // 13:30 | 19:00". An empty list leaves the text empty.
                    String h = "";
                    for (int i = 0; i < showtime.getHours().size(); i++) {
                        if (i != 0) {
                            h += " | " + showtime.getHours().get(i);
                        } else {
                            h += showtime.getHours().get(i);
                        }
                    }
                    hours.setText(h);

                    holder.showtimesWrapper.addView(showtimesView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return theaters.size();
    }

    public static class TheaterViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView address;
        public TextView phone;
        public LinearLayout showtimesWrapper;

        public TheaterViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.theater_name);
            address = (TextView) v.findViewById(R.id.theater_address);
            phone = (TextView) v.findViewById(R.id.theater_phone);
            showtimesWrapper = (LinearLayout) v.findViewById(R.id.theater_showtimes_wrapper);

            // Under the AMOLED theme only the showtimes area is painted black here.
            if (AppPreferences.isAmoledTheme(MovieMateApp.getAppContext())) {
                showtimesWrapper.setBackgroundColor(Color.BLACK);
            }
        }
    }
}
