/*
 * Keeps one list of contests and binds each to a row in one of two layouts, chosen for the whole
 * adapter by isContestRewards. Rows only report taps to the ClaimRewardInteractor and keep no
 * claim state of their own; each bind reads the contest's claim status afresh. Contests come in
 * through submit, which filters a mixed list, or through updateItems, which also tells the
 * interactor about each contest. Both redraw the whole list.
 */
package com.ixdaro.ecommerce.product.gamification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdaro.ecommerce.R;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.databinding.ItemContestRewardBinding;
import com.ixdaro.ecommerce.databinding.ItemGamificationTrackingNewBinding;
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewards of a contest, one row each: its picture, title and subtitle, and its claim state. A reward not claimed
 * yet (claim status 0 or none) offers the claim, which on the contest rewards screen claims it at once and on the
 * tracking screen asks to confirm first; a claimed reward (status 1) offers to apply its discount; any other status
 * shows it as claimed.
 */
public class GamificationTrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the rows' taps ask of the screen. */
    public interface ClaimRewardInteractor {
        void onClaimReward(GamificationContestData gamificationContestData);

        /**
         * By default, a tap on the tracking screen's claim counts as a direct claim; a screen that
         * confirms first overrides this.
         */
        default void onClaimClicked(GamificationContestData gamificationContestData) {
            onClaimReward(gamificationContestData);
        }

        /**
         * This and the next two default to doing nothing, so an implementer needs only
         * onClaimReward.
         */
        default void onApplyDiscount(GamificationContestData gamificationContestData) {
        }

        default void onShareClicked(String platform) {
        }

        default void onContestDataUpdated(GamificationContestData gamificationContestData) {
        }
    }

    /**
     * A reward that is claimed and can now be applied. 0 or null means unclaimed; any other value
     * gets the claimed label with no action.
     */
    private static final int STATUS_CLAIMED = 1;

    private final ImageLoaderGlide imageLoaderGlide;
    private final FirebaseRemoteConfig firebaseRC;
    private final ClaimRewardInteractor interactor;
    private final SessionManager sessionManager;
    private final boolean isContestRewards;
    /**
     * Owned by the adapter. Both loaders copy the elements into it, so changes made later to a
     * caller's list do not show until it is loaded again.
     */
    private final List<GamificationContestData> items = new ArrayList<>();

    /**
     * This form always builds the tracking layout (isContestRewards false), and it takes its
     * arguments in a different order from the full constructor.
     */
    public GamificationTrackingAdapter(ImageLoaderGlide imageLoaderGlide, SessionManager sessionManager,
                                       ClaimRewardInteractor interactor, FirebaseRemoteConfig firebaseRC) {
        this(imageLoaderGlide, firebaseRC, interactor, sessionManager, false);
    }

    public GamificationTrackingAdapter(ImageLoaderGlide imageLoaderGlide, FirebaseRemoteConfig firebaseRC,
                                       ClaimRewardInteractor interactor, SessionManager sessionManager,
                                       boolean isContestRewards) {
        this.imageLoaderGlide = imageLoaderGlide;
        this.firebaseRC = firebaseRC;
        this.interactor = interactor;
        this.sessionManager = sessionManager;
        this.isContestRewards = isContestRewards;
    }

    /** The tracking screen's rows: the contests among them are shown, in their order; null clears the list. */
    public void submit(List<Object> list) {
        items.clear();
        if (list != null) {
            // For example, [header, contestA, 3, contestB] keeps contestA and contestB in that
            // order; a list with no contests empties the rows.
            for (Object item : list) {
                if (item instanceof GamificationContestData) {
                    items.add((GamificationContestData) item);
                }
            }
        }
        // The rows are replaced wholesale with no diffing, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /** The contest rewards screen's contests, replacing the rows shown. */
    public void updateItems(List<GamificationContestData> list) {
        items.clear();
        // Expects a non-null list, unlike submit.
        items.addAll(list);
        // The interactor hears of each contest after the rows are replaced but before the redraw.
        for (GamificationContestData contest : list) {
            interactor.onContestDataUpdated(contest);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The flag fixes one layout for every row, so getItemViewType is not overridden and
        // viewType is ignored.
        if (isContestRewards) {
            return new ContestRewardViewHolder(ItemContestRewardBinding.inflate(inflater, parent, false));
        }
        return new TrackingViewHolder(ItemGamificationTrackingNewBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GamificationContestData contest = items.get(position);
        // The holder's type, not the flag, picks the binding. Both layouts expose the same four
        // views, so one bindRow serves both.
        if (holder instanceof ContestRewardViewHolder) {
            ItemContestRewardBinding binding = ((ContestRewardViewHolder) holder).binding;
            bindRow(contest, binding.ivImage, binding.tvTitle, binding.tvSubtitle, binding.tvClaim);
        } else {
            ItemGamificationTrackingNewBinding binding = ((TrackingViewHolder) holder).binding;
            bindRow(contest, binding.ivImage, binding.tvTitle, binding.tvSubtitle, binding.tvClaim);
        }
    }

    private void bindRow(GamificationContestData contest, android.widget.ImageView image, android.widget.TextView title,
                         android.widget.TextView subtitle, android.widget.TextView claim) {
        imageLoaderGlide.loadImage(contest.getImage(), image, false);
        title.setText(contest.getTitle());
        subtitle.setText(contest.getSubtitle());
        Integer status = contest.getUserClaimStatus();
        // Cleared first because holders are reused and the claimed branch sets no listener.
        // Without this, a claimed row could keep an earlier row's claim or apply action.
        claim.setOnClickListener(null);
        // For example, status null or 0 gives the claim label, 1 gives apply, and 2 gives the
        // claimed label with no click. The null check comes first, so unboxing for == 0 never sees
        // null.
        if (status == null || status == 0) {
            claim.setText(sessionManager.getLocalizedString("gamificationClaim", R.string.gamification_claim));
            claim.setOnClickListener(v -> {
                // The contest rewards screen claims at once; the tracking screen goes through
                // onClaimClicked, whose default also claims directly.
                if (isContestRewards) {
                    interactor.onClaimReward(contest);
                } else {
                    interactor.onClaimClicked(contest);
                }
            });
        } else if (status == STATUS_CLAIMED) {
            claim.setText(sessionManager.getLocalizedString("apply", R.string.apply));
            claim.setOnClickListener(v -> interactor.onApplyDiscount(contest));
        } else {
            claim.setText(sessionManager.getLocalizedString("gamificationClaimed", R.string.gamification_claimed));
        }
        // Shown in every state, including the claimed one that does nothing when tapped.
        claim.setVisibility(View.VISIBLE);
    }

    /**
     * Each holder only keeps its binding, so onBindViewHolder can reach the row's views without
     * looking them up.
     */
    static class TrackingViewHolder extends RecyclerView.ViewHolder {
        final ItemGamificationTrackingNewBinding binding;

        TrackingViewHolder(ItemGamificationTrackingNewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class ContestRewardViewHolder extends RecyclerView.ViewHolder {
        final ItemContestRewardBinding binding;

        ContestRewardViewHolder(ItemContestRewardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
