/*
 * Shows Rotten Tomatoes critic reviews and Trakt comments in one RecyclerView, each source led by
 * its own header card. setReviews filters the incoming list into the adapter's own list.
 * getItemViewType maps each entry to a review card or one of two header types, and
 * onBindViewHolder hands it to bindRottenTomatoesReview, bindComment or bindHeader. Header cards
 * take their rating, consensus, title and link ids from the Movie given to setMovie, not from the
 * review entries. The column count is read from orientation-specific resources in the constructor
 * and is also used later for the divider rule on critic cards.
 */
package com.dortavan.adapters;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.components.CustomTextView;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesReview;
import com.dordabex.apihelper.api.trakt.entities.Comment;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Review;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list and setReviews refills it in place. Headers and entries sit
     * together in display order, so list index equals adapter position.
     */
    private List<Review> reviews = new ArrayList<>();
    private androidx.fragment.app.FragmentActivity activity;
    /**
     * Colour passed to Navigator for every link the cards open. It starts as the theme's primary
     * colour and setAccentColor can replace it.
     */
    private int accentColor;
    /**
     * Kept after construction because bindRottenTomatoesReview draws its divider rule only in
     * single-column mode.
     */
    private int columnCount;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty Movie until setMovie supplies the real one, and header bindings read from
     * whichever is current.
     */
    private Movie movie = new Movie();
    /**
     * Joda formatter for review and comment dates: two-digit day, abbreviated month name,
     * four-digit year.
     */
    private org.joda.time.format.DateTimeFormatter dateFormat;

    public ReviewAdapter(final androidx.fragment.app.FragmentActivity activity, RecyclerView recyclerView, RecyclerView.LayoutManager mLayoutManager) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // Zeroing every animation duration makes a full refresh through notifyDataSetChanged
        // redraw at once instead of fading or sliding cards.
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setAddDuration(0);
            itemAnimator.setRemoveDuration(0);
        }

        accentColor = ThemeUtils.getPrimaryColor(this.activity);

        // Portrait and landscape read separate integer resources. The count reaches the layout
        // only when the manager is a GridLayoutManager, but it is stored either way for the
        // divider rule.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = this.activity.getResources().getInteger(R.integer.reviews_number_columns_land);
        } else {
            columnCount = this.activity.getResources().getInteger(R.integer.reviews_number_columns);
        }
        if (mLayoutManager != null && mLayoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) mLayoutManager).setSpanCount(columnCount);
        }

        dateFormat = org.joda.time.format.DateTimeFormat.forPattern("dd MMM yyyy");
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position gives null and falls through to REVIEW. Any header that is not
        // a Rotten Tomatoes review maps to the Trakt header, which after setReviews' filtering
        // means a Comment header.
        Review review = getReview(position);

        if (review != null && review.isHeader()) {
            if (review instanceof RottenTomatoesReview) {
                return ReviewType.HEADER_ROTTEN_TOMATOES.ordinal();
            } else {
                return ReviewType.HEADER_TRAKT.ordinal();
            }
        } else {
            return ReviewType.REVIEW.ordinal();
        }
    }

    // Position of the Trakt comments header, or ApiKeys.noRequestCode when there is none
    public int getCommentsHeaderPosition() {
        int reviewScrollToPosition = ApiKeys.noRequestCode;

        // Linear scan where the first Comment flagged as header wins. With entries [RT header, RT
        // review, Comment header, Comment] the result is 2.
        for (int i = 0; i < reviews.size(); i++) {
            Review review = reviews.get(i);
            if (review instanceof Comment && review.isHeader()) {
                reviewScrollToPosition = i;
                break;
            }
        }

        return reviewScrollToPosition;
    }

    public Review getReview(int position) {
        // Positions at or past the end give null, so bindRottenTomatoesReview can look at position
        // + 1 on the last row without a bounds check. Negative positions are not handled and must
        // not be passed.
        if (position >= reviews.size()) return null;
        return reviews.get(position);
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    /**
     * Synchronized on the adapter, so two concurrent calls cannot interleave their clear-and-fill
     * of the list. The caller's list is copied item by item rather than kept.
     */
    public synchronized void setReviews(List<Review> reviews) {
        this.reviews.clear();

        // Rotten Tomatoes entries survive only with a non-empty quote, headers included, while
        // every Comment survives and any other Review type is dropped. For example, an RT review
        // quoting "Solid", an RT review with an empty quote and one Comment leave two items.
        for (Review r : reviews) {
            if (r instanceof RottenTomatoesReview) {
                if (!TextUtils.isEmpty(((RottenTomatoesReview) r).getQuote())) this.reviews.add(r);
            } else if (r instanceof Comment) {
                this.reviews.add(r);
            }
        }

        // Full refresh, since positions and view types may all have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both header view types share one layout and HeaderViewHolder, and bindHeader tells them
        // apart by the review's class.
        if (viewType == ReviewType.REVIEW.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_review, parent, false);
            return new ReviewViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_review_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each binding first installs a no-op listener, so a recycled card whose new item has no
        // link or id does nothing when tapped. The bind methods override it where a target exists.
        final Review review = getReview(position);

        // Replace any click listener left over from a previous binding
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Dispatch goes by holder type first, then by review class. Both agree because
        // getItemViewType chose the holder from this same review.
        if (holder instanceof ReviewViewHolder) {
            if (review instanceof RottenTomatoesReview) {
                bindRottenTomatoesReview(position, (ReviewViewHolder) holder, (RottenTomatoesReview) review);
            } else if (review instanceof Comment) {
                bindComment((ReviewViewHolder) holder, (Comment) review);
            }
        } else if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder, review);
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /**
     * Headers read their text and links from this Movie, so it must be set before header rows
     * bind.
     */
    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    private void bindRottenTomatoesReview(final int position, final ReviewViewHolder holder, final RottenTomatoesReview rottenReview) {
        // These resets undo what bindComment may have left on a recycled holder, since the avatar,
        // spoiler tag, blur and rating badge belong only to comments.
        holder.avatarWrapper.setVisibility(View.GONE);
        holder.spoiler.setVisibility(View.GONE);
        holder.quote.disableBlur();
        holder.icon.setVisibility(View.VISIBLE);
        holder.rating.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(rottenReview.getCritic())) {
            holder.critic.setText(rottenReview.getCritic());
        } else {
            holder.critic.setText(ApiKeys.emptyValue);
        }

        holder.publication.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rottenReview.getPublication())) {
            holder.publication.setText(rottenReview.getPublication());
        } else {
            holder.publication.setText(ApiKeys.emptyValue);
        }

        holder.quote.setText(rottenReview.getQuote());

        // Any freshness value containing lowercase "fresh" shows the fresh icon. A null, empty or
        // other value shows rotten.
        if (!TextUtils.isEmpty(rottenReview.getFreshness()) && rottenReview.getFreshness().contains("fresh")) {
            holder.icon.setImageResource(R.drawable.ic_score_fresh);
        } else {
            holder.icon.setImageResource(R.drawable.ic_score_rotten);
        }

        if (rottenReview.getDate() != null) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(rottenReview.getDate().toString(dateFormat));
        } else {
            holder.date.setVisibility(View.GONE);
        }

        // In one column the divider is hidden when the next item is a Comment, which marks the
        // last critic card before the Trakt section because the Trakt header entry is itself a
        // Comment. In multi-column mode the line keeps whatever visibility it already had.
        if (columnCount == 1) {
            Review nextReview = getReview(position + 1);
            if (nextReview != null && nextReview instanceof Comment) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        // Only cards with a non-empty review link get a click target. Others keep the no-op
        // listener set in onBindViewHolder.
        if (rottenReview.getLink() != null && !TextUtils.isEmpty(rottenReview.getLink().getReview())) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openCustomTab(activity, rottenReview.getLink().getReview(), accentColor);
                }
            });
        }
    }

    private void bindComment(final ReviewViewHolder holder, final Comment comment) {
        // Opposite of the Rotten Tomatoes resets: the avatar is shown, the freshness icon hidden
        // and the divider always shown.
        holder.avatarWrapper.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);

        // Each step of the chain to the full avatar URL is null-checked. Any gap loads the bundled
        // Trakt user image instead, which also replaces an avatar left on a recycled holder.
        if (comment.getUser() != null && comment.getUser().getImages() != null && comment.getUser().getImages().getAvatar() != null && !TextUtils.isEmpty(comment.getUser().getImages().getAvatar().getFull())) {
            RequestCreator wc = Picasso.with(activity).load(comment.getUser().getImages().getAvatar().getFull());
            wc.placeholder(R.drawable.user_trakt);
            wc.error(R.drawable.user_trakt);
            wc.into(holder.avatar);
        } else {
            Picasso.with(activity).load(R.drawable.user_trakt).into(holder.avatar);
        }

        // When a display name exists, it is the main line and the username goes underneath.
        // Otherwise the username, if there is a user, is the main line and the second line is
        // hidden.
        if (comment.getUser() != null && !TextUtils.isEmpty(comment.getUser().getName())) {
            holder.critic.setText(comment.getUser().getName());
            holder.publication.setText(comment.getUser().getUsername());
            holder.publication.setVisibility(View.VISIBLE);
        } else {
            holder.critic.setText(comment.getUser() != null ? comment.getUser().getUsername() : null);
            holder.publication.setVisibility(View.GONE);
        }

        // Spoilers start blurred, and the click listener below uses isBlurred to choose between
        // revealing and opening.
        if (comment.isSpoiler()) {
            holder.spoiler.setVisibility(View.VISIBLE);
            holder.quote.enableBlur();
        } else {
            holder.spoiler.setVisibility(View.GONE);
            holder.quote.disableBlur();
        }

        if (comment.getCreatedAt() != null) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(comment.getCreatedAt().toString(dateFormat));
        } else {
            holder.date.setVisibility(View.GONE);
        }

        // A rating of zero or less counts as none and hides the badge. Positive values pick a
        // drawable through AppUtils.getBadgeDrawable.
        if (comment.getUserRating() > 0) {
            holder.rating.setVisibility(View.VISIBLE);
            holder.rating.setImageResource(AppUtils.getBadgeDrawable(comment.getUserRating()));
        } else {
            holder.rating.setVisibility(View.GONE);
        }

        // Comment text is parsed as HTML, so markup in it is rendered rather than shown literally.
        holder.quote.setText(Html.fromHtml(comment.getComment()));

        // A spoiler takes two taps: the first unblurs it and the next opens the comment's page on
        // trakt.tv. Non-spoiler comments open at once, and comments without a positive id keep the
        // no-op listener.
        if (comment.getId() > 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.quote.isBlurred()) {
                        holder.quote.disableBlur();
                    } else {
                        Navigator.openCustomTab(activity, "https://trakt.tv/comments/" + String.valueOf(comment.getId()), accentColor);
                    }
                }
            });
        }
    }

    private void bindHeader(HeaderViewHolder holder, Review review) {
        if (review instanceof RottenTomatoesReview) {
            holder.title.setText("TOMATOMETER");
            // The tomato rating gets a percent sign, so 87 gives "87%".
            holder.ratingText.setText(movie.getTomatoRating() + "%");

            Movie.RottenTomatoesRatingType rtType = movie.getCriticsRatingType();
            // Rating types without a case leave the icon as it was.
            switch (rtType) {
                case CERTIFIED:
                    holder.ratingIcon.setImageResource(R.drawable.ic_score_superfresh);
                    break;
                case FRESH:
                    holder.ratingIcon.setImageResource(R.drawable.ic_score_fresh);
                    break;
                case ROTTEN:
                    holder.ratingIcon.setImageResource(R.drawable.ic_score_rotten);
                    break;
            }
            // The Trakt branch adds 4dp padding to this icon and both header types share holders,
            // so the padding is reset here.
            holder.ratingIcon.setPadding(0, 0, 0, 0);

            // Once hidden here, the consensus is shown again only by the Trakt branch below.
            if (!TextUtils.isEmpty(movie.getTomatoConsensus())) {
                holder.consensus.setText(movie.getTomatoConsensus());
            } else {
                holder.consensus.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openExternalRating(activity, movie, Navigator.RatingSite.ROTTEN_TOMATOES, accentColor);
                }
            });
        } else if (review instanceof Comment) {
            holder.title.setText(activity.getString(R.string.traktv));
            // The Trakt rating is scaled by ten and printed with no decimals, so 7.83 becomes 78.3
            // and then "78%".
            holder.ratingText.setText(String.format(Locale.getDefault(), "%.0f", movie.getRating() * 10) + "%");
            holder.ratingIcon.setImageResource(R.drawable.trakttv);
            int padding = (int) AppUtils.dpToPx(activity, 4);
            holder.ratingIcon.setPadding(padding, padding, padding, padding);
            holder.consensus.setVisibility(View.VISIBLE);
            holder.consensus.setText(String.format(Locale.getDefault(), activity.getString(R.string.comments_about), movie.getTitle()));


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comments page uses the Trakt slug and falls back to the IMDb id when the
                    // slug is empty.
                    String slug = movie.getIds().getSlug();
                    if (TextUtils.isEmpty(slug)) slug = movie.getIds().getImdb();
                    Navigator.openCustomTab(activity, "https://trakt.tv/movies/" + slug + "/comments/", accentColor);
                }
            });
        }
    }

    /**
     * Ordinals serve as the view type ints shared by getItemViewType and onCreateViewHolder.
     */
    private enum ReviewType {
        REVIEW,
        HEADER_ROTTEN_TOMATOES,
        HEADER_TRAKT
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {

        public TextView critic;
        public TextView publication;
        public CustomTextView quote;
        public TextView date;
        public ImageView icon;
        public ImageView avatar;
        public ImageView rating;
        public View avatarWrapper;
        public TextView spoiler;
        public View line;
        public View cardView;

        public ReviewViewHolder(View v) {
            super(v);
            critic = (TextView) v.findViewById(R.id.critic);
            publication = (TextView) v.findViewById(R.id.publication);
            quote = (CustomTextView) v.findViewById(R.id.quote);
            date = (TextView) v.findViewById(R.id.date);
            icon = (ImageView) v.findViewById(R.id.icon);
            avatar = (ImageView) v.findViewById(R.id.avatar);
            rating = (ImageView) v.findViewById(R.id.iv_rating);
            avatarWrapper = v.findViewById(R.id.avatar_wrapper);
            spoiler = (TextView) v.findViewById(R.id.spoiler);
            line = v.findViewById(R.id.line);
            cardView = v.findViewById(R.id.cardview);
            // Under the AMOLED theme the card is painted black, and the null check covers layouts
            // without that id.
            if (AppPreferences.isAmoledTheme(MovieMateApp.getAppContext())) {
                if (cardView != null) {
                    cardView.setBackgroundColor(Color.BLACK);
                }
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView ratingText;
        public TextView consensus;
        public ImageView ratingIcon;
        public CardView cardView;

        public HeaderViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            ratingText = (TextView) v.findViewById(R.id.rating_text);
            consensus = (TextView) v.findViewById(R.id.consensus);
            ratingIcon = (ImageView) v.findViewById(R.id.rating_icon);
            cardView = (CardView) v.findViewById(R.id.cardview);
            // Same AMOLED rule, applied through the CardView background setter.
            if (AppPreferences.isAmoledTheme(MovieMateApp.getAppContext())) {
                if (cardView != null) {
                    cardView.setCardBackgroundColor(Color.BLACK);
                }
            }
        }
    }
}
