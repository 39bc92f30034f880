/*
 * Exposes the five TextViews of an item_price_row under a LinearLayout root. bind tries tv_name,
 * tv_operator, tv_price, tv_show_plan and tv_time in that order, storing each id before its lookup
 * so a break can report the right one. The first absent view ends binding with a
 * NullPointerException, so a returned instance always has all five set.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

public final class ItemPriceRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOperator;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvShowPlan;

    @NonNull
    public final TextView tvTime;

    private ItemPriceRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvOperator, @NonNull TextView tvPrice, @NonNull TextView tvShowPlan, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvOperator = tvOperator;
        this.tvPrice = tvPrice;
        this.tvShowPlan = tvShowPlan;
        this.tvTime = tvTime;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPriceRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.id.tv_name;
            // Because findViewById is generic, a view of another type under one of these ids
            // throws ClassCastException at assignment rather than reaching the missing-id message.
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_operator;
            TextView tvOperator = rootView.findViewById(id);
            if (tvOperator == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_show_plan;
            TextView tvShowPlan = rootView.findViewById(id);
            if (tvShowPlan == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed. The cast runs last, only
            // after every child was found.
            return new ItemPriceRowBinding((LinearLayout) rootView, tvName, tvOperator, tvPrice,
                    tvShowPlan, tvTime);
        }
        // getResourceName converts the saved id into its full resource name for the message; for
        // example, if only tv_price is absent, the message names tv_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPriceRowBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.item_price_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPriceRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
